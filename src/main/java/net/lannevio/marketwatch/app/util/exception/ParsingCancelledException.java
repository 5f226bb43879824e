/*
 * An unchecked exception type that adds no fields or constructors of its own.
 */
package net.lannevio.marketwatch.app.util.exception;

public class ParsingCancelledException extends RuntimeException {

}
