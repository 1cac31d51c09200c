/*
 * Maps one object to another; both input and output are untyped.
 */
package app.event;

public interface Transformer {
  Object apply(Object input);
}
