/*
 * Declares four lifecycle hooks for an implementer: create, destroy, resume and stop.
 */
package a.lucky4u.earn.wifimoney.ui.functionback;

public interface IActivityProxy {
    void create();

    void destroy();

    void resume();

    void stop();
}
