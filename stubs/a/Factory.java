// Stands for the repackaged (obfuscated) injection runtime's Factory: an unscoped Provider.
package a;

import com.ixsafen.javax.inject.Provider;

public interface Factory<T> extends Provider<T> {
}
