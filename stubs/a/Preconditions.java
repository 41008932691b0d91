// Stands for the repackaged injection runtime's Preconditions (the older name of its null check).
package a;

public final class Preconditions {
  private Preconditions() {
  }

  public static <T> T checkNotNull(T reference) {
    return NullChecks.checkNotNull(reference);
  }
}
