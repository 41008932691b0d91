// Stands for the repackaged injection runtime's null check for values a module method returns.
package a;

public final class NullChecks {
  private NullChecks() {
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reference;
  }
}
