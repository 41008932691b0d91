// Stands for the repackaged injection runtime's Provider (javax.inject.Provider): a source of T.
package com.ixsafen.javax.inject;

public interface Provider<T> {
  T get();
}
