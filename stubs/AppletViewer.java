/*
 * Stand-in for the browser or applet viewer that hosts Tet: browsers and the JDK no longer run
 * applets. It gives the applet its code base and images, puts it in a window of the applet's size,
 * and calls init, start, stop and destroy as a host does. Nothing more of a host is here.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletViewer implements AppletStub, AppletContext {
    /** The applet's size, as a page gives it: the size of the off-screen image that Tet.init makes. */
    static final int WIDTH = 292, HEIGHT = 368;

    final Applet applet;
    final Frame frame = new Frame("Tet");

    /** Hosts the applet in a shown window and calls init; start is left to the caller. */
    AppletViewer(Applet applet) {
        this.applet = applet;
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        frame.add(applet);
        // The frame must be displayable before init: Component.createImage gives null until then.
        frame.pack();
        applet.init();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        new AppletViewer(new Tet()).applet.start();
    }

    // AppletStub

    /** The folder or jar root that holds Tet.class and the images. */
    public URL getCodeBase() {
        try {
            return new URL(Tet.class.getResource("Tet.class"), ".");
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public URL getDocumentBase() { return getCodeBase(); }

    public boolean isActive() { return applet.isShowing(); }

    /**
     * Every parameter gives null here, unlike a real host, which returns the page's value.
     */
    public String getParameter(String name) { return null; }

    public AppletContext getAppletContext() { return this; }

    public void appletResize(int width, int height) { }

    // AppletContext

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    /**
     * No clip is ever loaded here; a real host returns one.
     */
    public AudioClip getAudioClip(URL url) { return null; }

    public Applet getApplet(String name) { return null; }

    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }

    public void showDocument(URL url) { }

    public void showDocument(URL url, String target) { }

    public void showStatus(String status) { }

    public void setStream(String key, InputStream stream) { }

    public InputStream getStream(String key) { return null; }

    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
