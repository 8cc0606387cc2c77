/*
 * Runs the same tests against both applets. Each test opens a fresh applet, collects its text
 * fields in panel order, and drives it with synthetic button, field, checkbox, key and mouse
 * events. The assertions check the static circuit tree in CombRLC. Every event goes through
 * invokeAndWait, so the next assertion sees the handler's finished work. Because root, current and
 * u0 are static, open resets u0 before each applet starts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Opens each applet through AppletViewer and sends events to its handlers on the AWT thread, as
 * AWT would. Reset, the text fields and the checkboxes stay disabled by GBLPanel's check, so
 * their events are sent directly.
 */
@RunWith(Parameterized.class)
public class KombiWidTest
{
    /**
     * Each name is the class that AppletViewer loads, and {0} labels each run with it.
     */
    @Parameters(name = "{0}")
    public static Object[] applets ()
    {
	return new Object[] {"KombiWid", "KombiWid2"};
    }
    @Parameter
    public String name;
    Applet applet;
    /**
     * JUnit builds a new instance for every test, so this list holds only the current applet's
     * fields.
     */
    List<TextField> fields = new ArrayList<>();

    @Before
    public void open () throws Exception
    {
	CombRLC.u0 = 12;   // start keeps the voltage that an applet before it set
	applet = AppletViewer.open(name);
	for (Component c : panel())
	    if (c instanceof TextField)
		fields.add((TextField) c);
    }

    Component[] panel ()
    {
	// The applet's first child is one panel, and only its direct children are searched, so
	// controls nested deeper are never found.
	return ((Container) applet.getComponent(0)).getComponents();
    }
    Component find (String label)
    {
	// Buttons and checkboxes are matched by exact label, and the first match in panel order wins.
	for (Component c : panel())
	    if (c instanceof Button && ((Button) c).getLabel().equals(label)
		|| c instanceof Checkbox && ((Checkbox) c).getLabel().equals(label))
		return c;
	// An AssertionError makes a missing control a test failure rather than an error.
	throw new AssertionError("no control " + label);
    }
    void awt (Runnable r) throws Exception
    {
	// invokeAndWait blocks until the task has run on the event thread and rethrows any exception
	// it raised, wrapped in InvocationTargetException.
	EventQueue.invokeAndWait(r);
    }
    void press (String label) throws Exception
    {
	Component b = find(label);
	// The action command equals the label, as a real button would send.
	awt(() -> ((ActionListener) applet).actionPerformed(
	    new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
    }
    /**
     * Field 0 is the battery voltage, field 1 the resistance.
     */
    void enter (int field, String text) throws Exception
    {
	TextField tf = fields.get(field);
	awt(() ->
	{
	    // setText comes before the event, so the field already holds the new text when the handler
	    // runs.
	    tf.setText(text);
	    ((ActionListener) applet).actionPerformed(
		new ActionEvent(tf, ActionEvent.ACTION_PERFORMED, text));
	});
    }
    void check (String label, boolean state) throws Exception
    {
	Checkbox cb = (Checkbox) find(label);
	awt(() ->
	{
	    // The state is set first, so the checkbox and the event agree when the handler reads
	    // either one.
	    cb.setState(state);
	    ((ItemListener) applet).itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED,
		cb, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	});
    }
    void key (int code) throws Exception
    {
	// Only keyPressed is sent, with no modifiers and no character, so just the key code carries
	// information.
	awt(() -> ((KeyListener) applet).keyPressed(
	    new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
    }
    /**
     * A press at the centre of from, then a drag to the centre of to.
     */
    void drag (CombRLC from, CombRLC to) throws Exception
    {
	// Both events run in one task, so no other event can come between the press and the drag; no
	// release is sent.
	awt(() ->
	{
	    ((MouseListener) applet).mousePressed(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED,
		0, 0, from.x + from.w/2, from.y + from.h/2, 1, false));
	    ((MouseMotionListener) applet).mouseDragged(new MouseEvent(applet,
		MouseEvent.MOUSE_DRAGGED, 0, 0, to.x + to.w/2, to.y + to.h/2, 1, false));
	});
    }
    /**
     * Counts comp itself and, for blocks, every node reached through first and next, recursively;
     * a lone Voltmeter root gives 1.
     */
    static int count (CombRLC comp, Class<?> kind)
    {
	int n = kind.isInstance(comp) ? 1 : 0;
	if (comp instanceof CombSerPar)
	    for (CombRLC p = ((CombSerPar) comp).first; p != null; p = p.next)
		n += count(p, kind);
	return n;
    }
    static double ohm (CombRLC comp)
    {
	// Takes the magnitude of the complex impedance, which for plain resistors equals their total
	// resistance.
	return comp.getResistance().abs();
    }

    @Test
    public void startsWithOneResistorAndOnlyTheInsertButtons () throws Exception
    {
	assertTrue(CombRLC.root instanceof Resistor);
	assertEquals(100, ohm(CombRLC.root), 0);
	assertEquals("12", fields.get(0).getText());
	assertEquals("100", fields.get(1).getText());
	assertTrue(find("in Serie").isEnabled());
	assertTrue(find("parallel").isEnabled());
	assertFalse(find("Reset").isEnabled());
	assertFalse(find("Spannung").isEnabled());
	assertFalse(find("Stromst\u00e4rke").isEnabled());
	assertFalse(fields.get(0).isEnabled());
	// 12 V over 100 ohms gives 0.12 A, printed with a decimal comma.
	assertEquals("12 V", CombRLC.current.stringVoltage());
	assertEquals("0,12 A", CombRLC.current.stringAmperage());
	// The host stops and starts the applet again when its page is revisited.
	awt(() ->
	{
	    applet.stop();
	    applet.start();
	});
	// A count of 1 each shows that start added neither the panel nor the listeners a second time.
	assertEquals(1, applet.getComponentCount());
	assertEquals(1, applet.getKeyListeners().length);
	assertEquals(1, applet.getMouseListeners().length);
	assertEquals(1, applet.getMouseMotionListeners().length);
    }

    @Test
    public void inSerieAddsUpToThreeInARow () throws Exception
    {
	// Two presses give three 100-ohm resistors in a row: 300 ohms, 12/300 = 0.04 A, and 4 V across
	// the last one, which the insert made current.
	press("in Serie");
	press("in Serie");
	assertTrue(CombRLC.root instanceof CombSer);
	assertEquals(3, ((CombSer) CombRLC.root).getNumber());
	assertEquals(300, ohm(CombRLC.root), 1e-9);
	assertSame(((CombSer) CombRLC.root).getLast(), CombRLC.current);
	assertEquals("4 V", CombRLC.current.stringVoltage());
	assertEquals("0,04 A", CombRLC.current.stringAmperage());
	assertFalse(find("in Serie").isEnabled());
	assertTrue(find("parallel").isEnabled());
    }

    @Test
    public void parallelToTheSingleResistor () throws Exception
    {
	press("parallel");
	assertTrue(CombRLC.root instanceof CombPar);
	assertEquals(2, ((CombPar) CombRLC.root).getNumber());
	// 100 ohms parallel to 100 ohms gives 50 ohms, and each branch sees the full 12 V, so 12/100 =
	// 0.12 A.
	assertEquals(50, ohm(CombRLC.root), 1e-9);
	for (CombRLC p = ((CombPar) CombRLC.root).first; p != null; p = p.next)
	{
	    assertEquals("12 V", p.stringVoltage());
	    assertEquals("0,12 A", p.stringAmperage());
	}
    }

    @Test
    public void parallelToASeriesElement () throws Exception
    {
	press("in Serie");
	press("parallel");
	// The parallel press wraps the current second resistor, giving 100 + 50 = 150 ohms and 0.08 A
	// in total, so the new branch drops 0.08 × 50 = 4 V.
	assertEquals(150, ohm(CombRLC.root), 1e-9);
	assertEquals("4 V", CombRLC.current.stringVoltage());
    }

    @Test
    public void batteryVoltageIsClamped () throws Exception
    {
	enter(0, "24");
	assertEquals(24, CombRLC.u0, 0);
	// 24 V over 100 ohms gives 0.24 A.
	assertEquals("0,24 A", CombRLC.current.stringAmperage());
	// The voltage is held within 0.001 to 1000: 5000 is cut to 1000, and empty text, read as 0, is
	// raised to 0.001. The field shows the clamped value.
	enter(0, "5000");
	assertEquals(1000, CombRLC.u0, 0);
	assertEquals("1000", fields.get(0).getText());
	enter(0, "");
	assertEquals(0.001, CombRLC.u0, 0);
	assertEquals("0,001", fields.get(0).getText());
    }

    @Test
    public void resistanceSetsTheSelectedResistorOrTheNextInsert () throws Exception
    {
	enter(1, "220");
	assertEquals(220, ohm(CombRLC.root), 0);
	// The insert copies 220 ohms, giving 440. With the block selected by VK_UP, the entry 0 is
	// raised to 1 but changes no existing resistor; only the next insert gets 1 ohm.
	press("in Serie");
	key(KeyEvent.VK_UP);
	enter(1, "0");
	assertEquals("1", fields.get(1).getText());
	assertEquals(440, ohm(CombRLC.root), 1e-9);
	press("in Serie");
	assertEquals(1, ohm(((CombSer) CombRLC.root).getLast()), 0);
    }

    @Test
    public void resetKeepsTheLastResistance () throws Exception
    {
	enter(0, "24");
	enter(1, "47");
	press("in Serie");
	// Reset brings back a single resistor with the last entered 47 ohms, but the voltage returns
	// to 12 V.
	press("Reset");
	assertTrue(CombRLC.root instanceof Resistor);
	assertEquals(47, ohm(CombRLC.root), 0);
	assertEquals(12, CombRLC.u0, 0);
	assertEquals("12", fields.get(0).getText());
    }

    @Test
    public void arrowKeysWalkTheTree () throws Exception
    {
	press("in Serie");
	press("in Serie");
	// current starts on the third resistor. LEFT moves to the previous sibling, UP goes to the
	// parent and then stays at the root, DOWN enters at the first child, and RIGHT moves to the
	// next sibling.
	CombRLC r1 = ((CombSer) CombRLC.root).first, r2 = r1.next;
	key(KeyEvent.VK_LEFT);
	assertSame(r2, CombRLC.current);
	key(KeyEvent.VK_UP);
	assertSame(CombRLC.root, CombRLC.current);
	key(KeyEvent.VK_UP);
	assertSame(CombRLC.root, CombRLC.current);
	key(KeyEvent.VK_DOWN);
	assertSame(r1, CombRLC.current);
	key(KeyEvent.VK_RIGHT);
	assertSame(r2, CombRLC.current);
    }

    @Test
    public void mouseSelectsAResistorOrTheBlockAroundADrag () throws Exception
    {
	press("in Serie");
	press("parallel");
	// The tree is series(r1, parallel(p1, p2)). A drag that stays on one resistor selects it, and
	// one across two resistors selects the block that holds both.
	CombRLC r1 = ((CombSer) CombRLC.root).first;
	CombPar par = (CombPar) r1.next;
	drag(r1, r1);
	assertSame(r1, CombRLC.current);
	drag(par.first, par.first.next);
	assertSame(par, CombRLC.current);
    }

    @Test
    public void voltmeterParallelToTheSelection () throws Exception
    {
	CombRLC r1 = CombRLC.root;
	// The voltmeter spans the selection without changing the 100 ohms, since its impedance is
	// infinite, and both insert buttons are disabled while it is shown.
	check("Spannung", true);
	assertEquals("12 V", CombRLC.root.getVoltmeter().stringVoltage());
	assertEquals(100, ohm(CombRLC.root), 0);
	assertFalse(find("in Serie").isEnabled());
	assertFalse(find("parallel").isEnabled());
	check("Spannung", false);
	// Unchecking removes the meter and restores the very same resistor object as root.
	assertSame(r1, CombRLC.root);
	press("in Serie");
	check("Spannung", true);
	// After in Serie the second of two resistors is current, so the meter reads its 6 V of 12,
	// while the total stays 200 ohms.
	assertEquals("6 V", CombRLC.root.getVoltmeter().stringVoltage());
	assertEquals(200, ohm(CombRLC.root), 1e-9);
	check("Spannung", false);
	assertEquals(2, ((CombSer) CombRLC.root).getNumber());
	assertEquals(0, count(CombRLC.root, Voltmeter.class));
    }

    @Test
    public void ammeterInSeriesWithTheSelection () throws Exception
    {
	CombRLC r1 = CombRLC.root;
	check("Stromst\u00e4rke", true);
	// The resistance stays exactly 100 ohms, and the meter reads the full 0.12 A.
	assertEquals("0,12 A", CombRLC.root.getAmperemeter().stringAmperage());
	assertEquals(100, ohm(CombRLC.root), 0);
	check("Stromst\u00e4rke", false);
	assertSame(r1, CombRLC.root);
    }

    @Test
    public void bothMetersInEitherOrder () throws Exception
    {
	CombRLC r1 = CombRLC.root;
	// Each check order must give one meter of each kind and keep r1 selected. Each uncheck removes
	// only its own meter, and the second uncheck restores r1 as root.
	String[][] orders = {{"Spannung", "Stromst\u00e4rke"}, {"Stromst\u00e4rke", "Spannung"}};
	for (String[] order : orders)
	{
	    check(order[0], true);
	    check(order[1], true);
	    assertEquals(1, count(CombRLC.root, Voltmeter.class));
	    assertEquals(1, count(CombRLC.root, Amperemeter.class));
	    assertEquals("12 V", CombRLC.root.getVoltmeter().stringVoltage());
	    assertEquals("0,12 A", CombRLC.root.getAmperemeter().stringAmperage());
	    assertSame(r1, CombRLC.current);
	    check(order[0], false);
	    assertEquals(1, count(CombRLC.root, Voltmeter.class) + count(CombRLC.root, Amperemeter.class));
	    assertSame(r1, CombRLC.current);
	    check(order[1], false);
	    assertSame(r1, CombRLC.root);
	}
    }
}
