/*
 * Holds an uninstantiable class whose extension registration leaves the given registry unchanged.
 */
package ai.telnonix.moment.proto;

public final class CashbackProgramOuterClass {
  private CashbackProgramOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
