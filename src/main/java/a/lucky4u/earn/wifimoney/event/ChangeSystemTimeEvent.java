/*
 * Empty final class with no fields or methods, so only its type carries meaning.
 */
package a.lucky4u.earn.wifimoney.event;

public final class ChangeSystemTimeEvent {
}
