// Stands for the repackaged injection runtime's InstanceFactory: a Factory handing out one given instance.
package a;

public final class InstanceFactory<T> implements Factory<T> {
  private final T instance;

  private InstanceFactory(T instance) {
    this.instance = instance;
  }

  public static <T> Factory<T> create(T instance) {
    return new InstanceFactory<>(NullChecks.checkNotNull(instance));
  }

  @Override
  public T get() {
    return instance;
  }
}
