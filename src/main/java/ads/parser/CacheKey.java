/*
 * Key object whose equality compares page index, page size, key string and payload, while its hash
 * uses only the key string.
 */
package ads.parser;

import java.util.Objects;

public abstract class CacheKey {

    public int pageIndex;

    public int pageSize;

    public final String key;

    public Object payload;

    public CacheKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;

        if (object == null || getClass() != object.getClass()) return false;

        final CacheKey cacheKey = (CacheKey) object;

        return this.pageIndex == cacheKey.pageIndex
                && this.pageSize == cacheKey.pageSize
                && this.key.equals(cacheKey.key)
                && Objects.equals(payload, cacheKey.payload);
    }

    /**
     * Hashing only the final key stays consistent with equals, because equal objects share that
     * key. The hash also stays stable when the mutable page or payload fields change.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.key);
    }
}
