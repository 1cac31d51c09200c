/*
 * Declares an empty public interface with no methods or constants to implement.
 */
package ads.parser;

public interface AdCallback
{
}
