package ai.telnonix.moment.proto;

/**
 * Implemented by both CashbackProgram and its Builder, so readers can take either; Builder getters
 * read the builder's working copy. getCategory maps wire numbers with no BusinessCategory constant
 * to UNRECOGNIZED, while getCategoryValue keeps the raw number, so unknown values survive a round
 * trip only through the value form. Each Bytes getter re-encodes the string as UTF-8 on every
 * call. Field number 5 is not used here, so renumbering fields breaks compatibility with already
 * serialized data. getProducts throws for an index outside 0 to getProductsCount() minus one. The
 * Builder's list view cannot be modified.
 */
public interface CashbackProgramOrBuilder extends
    // @@protoc_insertion_point(interface_extends:ai.telnonix.moment.proto.CashbackProgram)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string business_id = 1;</code>
   * @return The businessId.
   */
  java.lang.String getBusinessId();
  /**
   * <code>string business_id = 1;</code>
   * @return The bytes for businessId.
   */
  com.google.protobuf.ByteString
      getBusinessIdBytes();

  /**
   * <code>string business_name = 2;</code>
   * @return The businessName.
   */
  java.lang.String getBusinessName();
  /**
   * <code>string business_name = 2;</code>
   * @return The bytes for businessName.
   */
  com.google.protobuf.ByteString
      getBusinessNameBytes();

  /**
   * <code>string business_image_url = 3;</code>
   * @return The businessImageUrl.
   */
  java.lang.String getBusinessImageUrl();
  /**
   * <code>string business_image_url = 3;</code>
   * @return The bytes for businessImageUrl.
   */
  com.google.protobuf.ByteString
      getBusinessImageUrlBytes();

  /**
   * <code>.ai.telnonix.moment.proto.BusinessCategory category = 4;</code>
   * @return The enum numeric value on the wire for category.
   */
  int getCategoryValue();
  /**
   * <code>.ai.telnonix.moment.proto.BusinessCategory category = 4;</code>
   * @return The category.
   */
  ai.telnonix.moment.proto.BusinessCategory getCategory();

  /**
   * <code>string url = 6;</code>
   * @return The url.
   */
  java.lang.String getUrl();
  /**
   * <code>string url = 6;</code>
   * @return The bytes for url.
   */
  com.google.protobuf.ByteString
      getUrlBytes();

  /**
   * <code>string program_name = 7;</code>
   * @return The programName.
   */
  java.lang.String getProgramName();
  /**
   * <code>string program_name = 7;</code>
   * @return The bytes for programName.
   */
  com.google.protobuf.ByteString
      getProgramNameBytes();

  /**
   * <code>string display_disallowed_cases = 8;</code>
   * @return The displayDisallowedCases.
   */
  java.lang.String getDisplayDisallowedCases();
  /**
   * <code>string display_disallowed_cases = 8;</code>
   * @return The bytes for displayDisallowedCases.
   */
  com.google.protobuf.ByteString
      getDisplayDisallowedCasesBytes();

  /**
   * <code>string display_caution = 9;</code>
   * @return The displayCaution.
   */
  java.lang.String getDisplayCaution();
  /**
   * <code>string display_caution = 9;</code>
   * @return The bytes for displayCaution.
   */
  com.google.protobuf.ByteString
      getDisplayCautionBytes();

  /**
   * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
   */
  java.util.List<ai.telnonix.moment.proto.CashbackProduct> 
      getProductsList();
  /**
   * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
   */
  ai.telnonix.moment.proto.CashbackProduct getProducts(int index);
  /**
   * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
   */
  int getProductsCount();

  /**
   * <code>int64 ranking = 11;</code>
   * @return The ranking.
   */
  long getRanking();

  /**
   * <code>string category_name = 12;</code>
   * @return The categoryName.
   */
  java.lang.String getCategoryName();
  /**
   * <code>string category_name = 12;</code>
   * @return The bytes for categoryName.
   */
  com.google.protobuf.ByteString
      getCategoryNameBytes();
}
