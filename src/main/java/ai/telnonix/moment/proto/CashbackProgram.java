package ai.telnonix.moment.proto;

public final class CashbackProgram extends
    com.google.protobuf.GeneratedMessageLite<
        CashbackProgram, CashbackProgram.Builder> implements
    // @@protoc_insertion_point(message_implements:ai.telnonix.moment.proto.CashbackProgram)
    CashbackProgramOrBuilder {
  private CashbackProgram() {
    businessId_ = "";
    businessName_ = "";
    businessImageUrl_ = "";
    url_ = "";
    programName_ = "";
    displayDisallowedCases_ = "";
    displayCaution_ = "";
    products_ = emptyProtobufList();
    categoryName_ = "";
  }
  public static final int BUSINESS_ID_FIELD_NUMBER = 1;
  private java.lang.String businessId_;
  /**
   * <code>string business_id = 1;</code>
   * @return The businessId.
   */
  @java.lang.Override
  public java.lang.String getBusinessId() {
    return businessId_;
  }
  /**
   * <code>string business_id = 1;</code>
   * @return The bytes for businessId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getBusinessIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(businessId_);
  }

  public static final int BUSINESS_NAME_FIELD_NUMBER = 2;
  private java.lang.String businessName_;
  /**
   * <code>string business_name = 2;</code>
   * @return The businessName.
   */
  @java.lang.Override
  public java.lang.String getBusinessName() {
    return businessName_;
  }
  /**
   * <code>string business_name = 2;</code>
   * @return The bytes for businessName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getBusinessNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(businessName_);
  }

  public static final int BUSINESS_IMAGE_URL_FIELD_NUMBER = 3;
  private java.lang.String businessImageUrl_;
  /**
   * <code>string business_image_url = 3;</code>
   * @return The businessImageUrl.
   */
  @java.lang.Override
  public java.lang.String getBusinessImageUrl() {
    return businessImageUrl_;
  }
  /**
   * <code>string business_image_url = 3;</code>
   * @return The bytes for businessImageUrl.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getBusinessImageUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(businessImageUrl_);
  }

  public static final int CATEGORY_FIELD_NUMBER = 4;
  private int category_;
  /**
   * <code>.ai.telnonix.moment.proto.BusinessCategory category = 4;</code>
   * @return The enum numeric value on the wire for category.
   */
  @java.lang.Override
  public int getCategoryValue() {
    return category_;
  }
  /**
   * <code>.ai.telnonix.moment.proto.BusinessCategory category = 4;</code>
   * @return The category.
   */
  @java.lang.Override
  public ai.telnonix.moment.proto.BusinessCategory getCategory() {
    ai.telnonix.moment.proto.BusinessCategory result = ai.telnonix.moment.proto.BusinessCategory.forNumber(category_);
    return result == null ? ai.telnonix.moment.proto.BusinessCategory.UNRECOGNIZED : result;
  }
  private void setCategoryValue(int value) {
    category_ = value;
  }
  private void setCategory(ai.telnonix.moment.proto.BusinessCategory value) {
    category_ = value.getNumber();
  }
  private void clearCategory() {
    category_ = 0;
  }

  public static final int URL_FIELD_NUMBER = 6;
  private java.lang.String url_;
  /**
   * <code>string url = 6;</code>
   * @return The url.
   */
  @java.lang.Override
  public java.lang.String getUrl() {
    return url_;
  }
  /**
   * <code>string url = 6;</code>
   * @return The bytes for url.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(url_);
  }

  public static final int PROGRAM_NAME_FIELD_NUMBER = 7;
  private java.lang.String programName_;
  /**
   * <code>string program_name = 7;</code>
   * @return The programName.
   */
  @java.lang.Override
  public java.lang.String getProgramName() {
    return programName_;
  }
  /**
   * <code>string program_name = 7;</code>
   * @return The bytes for programName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getProgramNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(programName_);
  }

  public static final int DISPLAY_DISALLOWED_CASES_FIELD_NUMBER = 8;
  private java.lang.String displayDisallowedCases_;
  /**
   * <code>string display_disallowed_cases = 8;</code>
   * @return The displayDisallowedCases.
   */
  @java.lang.Override
  public java.lang.String getDisplayDisallowedCases() {
    return displayDisallowedCases_;
  }
  /**
   * <code>string display_disallowed_cases = 8;</code>
   * @return The bytes for displayDisallowedCases.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDisplayDisallowedCasesBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(displayDisallowedCases_);
  }

  public static final int DISPLAY_CAUTION_FIELD_NUMBER = 9;
  private java.lang.String displayCaution_;
  /**
   * <code>string display_caution = 9;</code>
   * @return The displayCaution.
   */
  @java.lang.Override
  public java.lang.String getDisplayCaution() {
    return displayCaution_;
  }
  /**
   * <code>string display_caution = 9;</code>
   * @return The bytes for displayCaution.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDisplayCautionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(displayCaution_);
  }

  public static final int PRODUCTS_FIELD_NUMBER = 10;
  private com.google.protobuf.Internal.ProtobufList<ai.telnonix.moment.proto.CashbackProduct> products_;
  /**
   * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
   */
  @java.lang.Override
  public java.util.List<ai.telnonix.moment.proto.CashbackProduct> getProductsList() {
    return products_;
  }
  /**
   * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
   */
  public java.util.List<? extends ai.telnonix.moment.proto.CashbackProductOrBuilder>
      getProductsOrBuilderList() {
    return products_;
  }
  /**
   * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
   */
  @java.lang.Override
  public int getProductsCount() {
    return products_.size();
  }
  /**
   * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
   */
  @java.lang.Override
  public ai.telnonix.moment.proto.CashbackProduct getProducts(int index) {
    return products_.get(index);
  }
  /**
   * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
   */
  public ai.telnonix.moment.proto.CashbackProductOrBuilder getProductsOrBuilder(
      int index) {
    return products_.get(index);
  }
  // Replaces a shared immutable list with a mutable copy before modifying it.
  private void ensureProductsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<ai.telnonix.moment.proto.CashbackProduct> tmp = products_;
    if (!tmp.isModifiable()) {
      products_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setProducts(
      int index, ai.telnonix.moment.proto.CashbackProduct value) {
    ensureProductsIsMutable();
    products_.set(index, value);
  }
  private void addProducts(ai.telnonix.moment.proto.CashbackProduct value) {
    ensureProductsIsMutable();
    products_.add(value);
  }
  private void addProducts(
      int index, ai.telnonix.moment.proto.CashbackProduct value) {
    ensureProductsIsMutable();
    products_.add(index, value);
  }
  private void addAllProducts(
      java.lang.Iterable<? extends ai.telnonix.moment.proto.CashbackProduct> values) {
    ensureProductsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, products_);
  }
  private void clearProducts() {
    products_ = emptyProtobufList();
  }
  private void removeProducts(int index) {
    ensureProductsIsMutable();
    products_.remove(index);
  }

  public static final int RANKING_FIELD_NUMBER = 11;
  private long ranking_;
  /**
   * <code>int64 ranking = 11;</code>
   * @return The ranking.
   */
  @java.lang.Override
  public long getRanking() {
    return ranking_;
  }
  private void setRanking(long value) {
    ranking_ = value;
  }
  private void clearRanking() {
    ranking_ = 0L;
  }

  public static final int CATEGORY_NAME_FIELD_NUMBER = 12;
  private java.lang.String categoryName_;
  /**
   * <code>string category_name = 12;</code>
   * @return The categoryName.
   */
  @java.lang.Override
  public java.lang.String getCategoryName() {
    return categoryName_;
  }
  /**
   * <code>string category_name = 12;</code>
   * @return The bytes for categoryName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCategoryNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(categoryName_);
  }
  private void clearCategoryName() {
    categoryName_ = getDefaultInstance().getCategoryName();
  }

  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.telnonix.moment.proto.CashbackProgram parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(ai.telnonix.moment.proto.CashbackProgram prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ai.telnonix.moment.proto.CashbackProgram, Builder> implements
      // @@protoc_insertion_point(builder_implements:ai.telnonix.moment.proto.CashbackProgram)
      ai.telnonix.moment.proto.CashbackProgramOrBuilder {
    // Construct using ai.telnonix.moment.proto.CashbackProgram.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string business_id = 1;</code>
     * @return The businessId.
     */
    @java.lang.Override
    public java.lang.String getBusinessId() {
      return instance.getBusinessId();
    }
    /**
     * <code>string business_id = 1;</code>
     * @return The bytes for businessId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBusinessIdBytes() {
      return instance.getBusinessIdBytes();
    }
    /**
     * <code>string business_id = 1;</code>
     * @param value The businessId to set.
     * @return This builder for chaining.
     */
    public Builder setBusinessId(
        java.lang.String value) {
      copyOnWrite();
      instance.businessId_ = value;
      return this;
    }
    /**
     * <code>string business_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearBusinessId() {
      copyOnWrite();
      instance.businessId_ = getDefaultInstance().getBusinessId();
      return this;
    }
    /**
     * <code>string business_id = 1;</code>
     * @param value The bytes for businessId to set.
     * @return This builder for chaining.
     */
    public Builder setBusinessIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      checkByteStringIsUtf8(value);
      instance.businessId_ = value.toStringUtf8();
      return this;
    }

    /**
     * <code>string business_name = 2;</code>
     * @return The businessName.
     */
    @java.lang.Override
    public java.lang.String getBusinessName() {
      return instance.getBusinessName();
    }
    /**
     * <code>string business_name = 2;</code>
     * @return The bytes for businessName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBusinessNameBytes() {
      return instance.getBusinessNameBytes();
    }
    /**
     * <code>string business_name = 2;</code>
     * @param value The businessName to set.
     * @return This builder for chaining.
     */
    public Builder setBusinessName(
        java.lang.String value) {
      copyOnWrite();
      instance.businessName_ = value;
      return this;
    }
    /**
     * <code>string business_name = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearBusinessName() {
      copyOnWrite();
      instance.businessName_ = getDefaultInstance().getBusinessName();
      return this;
    }
    /**
     * <code>string business_name = 2;</code>
     * @param value The bytes for businessName to set.
     * @return This builder for chaining.
     */
    public Builder setBusinessNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      checkByteStringIsUtf8(value);
      instance.businessName_ = value.toStringUtf8();
      return this;
    }

    /**
     * <code>string business_image_url = 3;</code>
     * @return The businessImageUrl.
     */
    @java.lang.Override
    public java.lang.String getBusinessImageUrl() {
      return instance.getBusinessImageUrl();
    }
    /**
     * <code>string business_image_url = 3;</code>
     * @return The bytes for businessImageUrl.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBusinessImageUrlBytes() {
      return instance.getBusinessImageUrlBytes();
    }
    /**
     * <code>string business_image_url = 3;</code>
     * @param value The businessImageUrl to set.
     * @return This builder for chaining.
     */
    public Builder setBusinessImageUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.businessImageUrl_ = value;
      return this;
    }
    /**
     * <code>string business_image_url = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearBusinessImageUrl() {
      copyOnWrite();
      instance.businessImageUrl_ = getDefaultInstance().getBusinessImageUrl();
      return this;
    }
    /**
     * <code>string business_image_url = 3;</code>
     * @param value The bytes for businessImageUrl to set.
     * @return This builder for chaining.
     */
    public Builder setBusinessImageUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      checkByteStringIsUtf8(value);
      instance.businessImageUrl_ = value.toStringUtf8();
      return this;
    }

    /**
     * <code>.ai.telnonix.moment.proto.BusinessCategory category = 4;</code>
     * @return The enum numeric value on the wire for category.
     */
    @java.lang.Override
    public int getCategoryValue() {
      return instance.getCategoryValue();
    }
    /**
     * <code>.ai.telnonix.moment.proto.BusinessCategory category = 4;</code>
     * @param value The enum numeric value on the wire for category to set.
     * @return This builder for chaining.
     */
    public Builder setCategoryValue(int value) {
      copyOnWrite();
      instance.setCategoryValue(value);
      return this;
    }
    /**
     * <code>.ai.telnonix.moment.proto.BusinessCategory category = 4;</code>
     * @return The category.
     */
    @java.lang.Override
    public ai.telnonix.moment.proto.BusinessCategory getCategory() {
      return instance.getCategory();
    }
    /**
     * <code>.ai.telnonix.moment.proto.BusinessCategory category = 4;</code>
     * @param value The category to set.
     * @return This builder for chaining.
     */
    public Builder setCategory(ai.telnonix.moment.proto.BusinessCategory value) {
      copyOnWrite();
      instance.setCategory(value);
      return this;
    }
    /**
     * <code>.ai.telnonix.moment.proto.BusinessCategory category = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCategory() {
      copyOnWrite();
      instance.clearCategory();
      return this;
    }

    /**
     * <code>string url = 6;</code>
     * @return The url.
     */
    @java.lang.Override
    public java.lang.String getUrl() {
      return instance.getUrl();
    }
    /**
     * <code>string url = 6;</code>
     * @return The bytes for url.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return instance.getUrlBytes();
    }
    /**
     * <code>string url = 6;</code>
     * @param value The url to set.
     * @return This builder for chaining.
     */
    public Builder setUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.url_ = value;
      return this;
    }
    /**
     * <code>string url = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearUrl() {
      copyOnWrite();
      instance.url_ = getDefaultInstance().getUrl();
      return this;
    }
    /**
     * <code>string url = 6;</code>
     * @param value The bytes for url to set.
     * @return This builder for chaining.
     */
    public Builder setUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      checkByteStringIsUtf8(value);
      instance.url_ = value.toStringUtf8();
      return this;
    }

    /**
     * <code>string program_name = 7;</code>
     * @return The programName.
     */
    @java.lang.Override
    public java.lang.String getProgramName() {
      return instance.getProgramName();
    }
    /**
     * <code>string program_name = 7;</code>
     * @return The bytes for programName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getProgramNameBytes() {
      return instance.getProgramNameBytes();
    }
    /**
     * <code>string program_name = 7;</code>
     * @param value The programName to set.
     * @return This builder for chaining.
     */
    public Builder setProgramName(
        java.lang.String value) {
      copyOnWrite();
      instance.programName_ = value;
      return this;
    }
    /**
     * <code>string program_name = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearProgramName() {
      copyOnWrite();
      instance.programName_ = getDefaultInstance().getProgramName();
      return this;
    }
    /**
     * <code>string program_name = 7;</code>
     * @param value The bytes for programName to set.
     * @return This builder for chaining.
     */
    public Builder setProgramNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      checkByteStringIsUtf8(value);
      instance.programName_ = value.toStringUtf8();
      return this;
    }

    /**
     * <code>string display_disallowed_cases = 8;</code>
     * @return The displayDisallowedCases.
     */
    @java.lang.Override
    public java.lang.String getDisplayDisallowedCases() {
      return instance.getDisplayDisallowedCases();
    }
    /**
     * <code>string display_disallowed_cases = 8;</code>
     * @return The bytes for displayDisallowedCases.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDisplayDisallowedCasesBytes() {
      return instance.getDisplayDisallowedCasesBytes();
    }
    /**
     * <code>string display_disallowed_cases = 8;</code>
     * @param value The displayDisallowedCases to set.
     * @return This builder for chaining.
     */
    public Builder setDisplayDisallowedCases(
        java.lang.String value) {
      copyOnWrite();
      instance.displayDisallowedCases_ = value;
      return this;
    }
    /**
     * <code>string display_disallowed_cases = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearDisplayDisallowedCases() {
      copyOnWrite();
      instance.displayDisallowedCases_ = getDefaultInstance().getDisplayDisallowedCases();
      return this;
    }
    /**
     * <code>string display_disallowed_cases = 8;</code>
     * @param value The bytes for displayDisallowedCases to set.
     * @return This builder for chaining.
     */
    public Builder setDisplayDisallowedCasesBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      checkByteStringIsUtf8(value);
      instance.displayDisallowedCases_ = value.toStringUtf8();
      return this;
    }

    /**
     * <code>string display_caution = 9;</code>
     * @return The displayCaution.
     */
    @java.lang.Override
    public java.lang.String getDisplayCaution() {
      return instance.getDisplayCaution();
    }
    /**
     * <code>string display_caution = 9;</code>
     * @return The bytes for displayCaution.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDisplayCautionBytes() {
      return instance.getDisplayCautionBytes();
    }
    /**
     * <code>string display_caution = 9;</code>
     * @param value The displayCaution to set.
     * @return This builder for chaining.
     */
    public Builder setDisplayCaution(
        java.lang.String value) {
      copyOnWrite();
      instance.displayCaution_ = value;
      return this;
    }
    /**
     * <code>string display_caution = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearDisplayCaution() {
      copyOnWrite();
      instance.displayCaution_ = getDefaultInstance().getDisplayCaution();
      return this;
    }
    /**
     * <code>string display_caution = 9;</code>
     * @param value The bytes for displayCaution to set.
     * @return This builder for chaining.
     */
    public Builder setDisplayCautionBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      checkByteStringIsUtf8(value);
      instance.displayCaution_ = value.toStringUtf8();
      return this;
    }

    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    @java.lang.Override
    public java.util.List<ai.telnonix.moment.proto.CashbackProduct> getProductsList() {
      return java.util.Collections.unmodifiableList(
          instance.getProductsList());
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    @java.lang.Override
    public int getProductsCount() {
      return instance.getProductsCount();
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    @java.lang.Override
    public ai.telnonix.moment.proto.CashbackProduct getProducts(int index) {
      return instance.getProducts(index);
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    public Builder setProducts(
        int index, ai.telnonix.moment.proto.CashbackProduct value) {
      copyOnWrite();
      instance.setProducts(index, value);
      return this;
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    public Builder setProducts(
        int index, ai.telnonix.moment.proto.CashbackProduct.Builder builderForValue) {
      copyOnWrite();
      instance.setProducts(index, builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    public Builder addProducts(ai.telnonix.moment.proto.CashbackProduct value) {
      copyOnWrite();
      instance.addProducts(value);
      return this;
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    public Builder addProducts(
        int index, ai.telnonix.moment.proto.CashbackProduct value) {
      copyOnWrite();
      instance.addProducts(index, value);
      return this;
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    public Builder addProducts(
        ai.telnonix.moment.proto.CashbackProduct.Builder builderForValue) {
      copyOnWrite();
      instance.addProducts(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    public Builder addProducts(
        int index, ai.telnonix.moment.proto.CashbackProduct.Builder builderForValue) {
      copyOnWrite();
      instance.addProducts(index, builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    public Builder addAllProducts(
        java.lang.Iterable<? extends ai.telnonix.moment.proto.CashbackProduct> values) {
      copyOnWrite();
      instance.addAllProducts(values);
      return this;
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    public Builder clearProducts() {
      copyOnWrite();
      instance.clearProducts();
      return this;
    }
    /**
     * <code>repeated .ai.telnonix.moment.proto.CashbackProduct products = 10;</code>
     */
    public Builder removeProducts(int index) {
      copyOnWrite();
      instance.removeProducts(index);
      return this;
    }

    /**
     * <code>int64 ranking = 11;</code>
     * @return The ranking.
     */
    @java.lang.Override
    public long getRanking() {
      return instance.getRanking();
    }
    /**
     * <code>int64 ranking = 11;</code>
     * @param value The ranking to set.
     * @return This builder for chaining.
     */
    public Builder setRanking(long value) {
      copyOnWrite();
      instance.setRanking(value);
      return this;
    }
    /**
     * <code>int64 ranking = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearRanking() {
      copyOnWrite();
      instance.clearRanking();
      return this;
    }

    /**
     * <code>string category_name = 12;</code>
     * @return The categoryName.
     */
    @java.lang.Override
    public java.lang.String getCategoryName() {
      return instance.getCategoryName();
    }
    /**
     * <code>string category_name = 12;</code>
     * @return The bytes for categoryName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCategoryNameBytes() {
      return instance.getCategoryNameBytes();
    }
    /**
     * <code>string category_name = 12;</code>
     * @param value The categoryName to set.
     * @return This builder for chaining.
     */
    public Builder setCategoryName(
        java.lang.String value) {
      copyOnWrite();
      instance.categoryName_ = value;
      return this;
    }
    /**
     * <code>string category_name = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearCategoryName() {
      copyOnWrite();
      instance.clearCategoryName();
      return this;
    }
    /**
     * <code>string category_name = 12;</code>
     * @param value The bytes for categoryName to set.
     * @return This builder for chaining.
     */
    public Builder setCategoryNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      checkByteStringIsUtf8(value);
      instance.categoryName_ = value.toStringUtf8();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:ai.telnonix.moment.proto.CashbackProgram)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ai.telnonix.moment.proto.CashbackProgram();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "businessId_",
            "businessName_",
            "businessImageUrl_",
            "category_",
            "url_",
            "programName_",
            "displayDisallowedCases_",
            "displayCaution_",
            "products_",
            ai.telnonix.moment.proto.CashbackProduct.class,
            "ranking_",
            "categoryName_",
          };
          java.lang.String info =
              "\u0000\u000b\u0000\u0000\u0001\u000c\u000b\u0000\u0001\u0000\u0001\u0208\u0002" +
              "\u0208\u0003\u0208\u0004\f\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u001b\u000b" +
              "\u0002\f\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ai.telnonix.moment.proto.CashbackProgram> parser = PARSER;
        if (parser == null) {
          synchronized (ai.telnonix.moment.proto.CashbackProgram.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ai.telnonix.moment.proto.CashbackProgram>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:ai.telnonix.moment.proto.CashbackProgram)
  private static final ai.telnonix.moment.proto.CashbackProgram DEFAULT_INSTANCE;
  static {
    CashbackProgram defaultInstance = new CashbackProgram();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CashbackProgram.class, defaultInstance);
  }

  public static ai.telnonix.moment.proto.CashbackProgram getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CashbackProgram> PARSER;

  public static com.google.protobuf.Parser<CashbackProgram> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
