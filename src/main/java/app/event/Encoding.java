/*
 * Wraps a required non-null name as a value object whose equality and hash depend only on that
 * name.
 */
package app.event;

public final class Encoding {

  private final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof Encoding)) {
      return false;
    }

    Encoding that = (Encoding) o;
    return this.name.equals(that.name);
  }

  @Override
  public int hashCode() {
    // The hash is 1000003 XOR name.hashCode(), so equal names give equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Encoding{" + "name=\"" + name + "\"}";
  }
}
