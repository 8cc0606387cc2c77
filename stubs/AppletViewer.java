import java.applet.Applet;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stand-in for the applet viewer, the host that no registry serves for this JDK: it creates an
 * applet, shows it 800 x 450 pixels large in a window and calls init, start and validate.
 */
public class AppletViewer
{
    public static void main (String[] args) throws Exception
    {
	open(args.length > 0 ? args[0] : "KombiWid");
    }
    /**
     * Opens and starts the applet class name on the AWT thread. The applet stays hidden until
     * init and start have run, so nothing is painted before.
     */
    static Applet open (String name) throws Exception
    {
	// No AppletStub is set here, so getParameter and getDocumentBase throw, unlike the JDK
	// appletviewer, which supplies both from the page.
	Applet applet = (Applet) Class.forName(name).getDeclaredConstructor().newInstance();
	EventQueue.invokeAndWait(() ->
	{
	    Frame frame = new Frame(name);
	    frame.setLayout(null);
	    frame.addWindowListener(new WindowAdapter()
	    {
		public void windowClosing (WindowEvent we)
		{
		    System.exit(0);
		}
	    });
	    applet.setVisible(false);
	    frame.add(applet);
	    frame.addNotify();
	    Insets in = frame.getInsets();
	    frame.setSize(800 + in.left + in.right, 450 + in.top + in.bottom);
	    applet.setBounds(in.left, in.top, 800, 450);
	    frame.setVisible(true);
	    applet.init();
	    applet.start();
	    applet.setVisible(true);
	    applet.validate();
	});
	return applet;
    }
}
