package app.network;

/**
 * Runnable that carries text and an error, both set before run is called; text starts out empty.
 */
public abstract class StringCallback implements Runnable {
    protected String text = "";
    protected Exception error = null;

    public void setError(Exception e) {
        error = e;
    }

    public void setText(String t) { text = t; }
}
