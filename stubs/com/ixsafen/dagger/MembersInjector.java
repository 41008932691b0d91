// Stands for the repackaged injection runtime's MembersInjector: fills the @Inject fields of T.
package com.ixsafen.dagger;

public interface MembersInjector<T> {
  void injectMembers(T instance);
}
