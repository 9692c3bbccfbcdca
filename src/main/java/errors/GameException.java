/*
 * Unchecked runtime exception that carries only a detail message.
 */
package errors;

public final class GameException extends RuntimeException {
    public GameException(String detailMessage) {
        super(detailMessage);
    }
}
