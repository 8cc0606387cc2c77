/*
 * Abstract node of a circuit tree in which series and parallel groups hold elements as singly
 * linked child lists. Static fields hold shared state: the tree root, the element selected for
 * editing, the source voltage, and display settings. Voltage is worked out top-down from the root,
 * which carries the source voltage, and current follows from voltage and impedance. The
 * tree-editing methods rewire parent and next links and keep the selection pointing at a live
 * node.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public abstract class CombRLC
{
    /**
     * Pixel bounds set by arrange and used for drawing and hit tests.
     */
    int x, y, w, h;
    CombRLC parent;
    /**
     * Next sibling in the parent's child list, null for the last.
     */
    CombRLC next;
    abstract void insertSer (CombRLC comp);
    abstract void insertPar (CombRLC comp);
    void insertAM ()
    {
	Amperemeter am = new Amperemeter();
	insertSer(am);
    }
    void insertVM ()
    {
	Voltmeter vm = new Voltmeter();
	insertPar(vm);
    }
    abstract int getNHorFict (int c);
    abstract int getNHor ();
    abstract int getNVertFict (int c);
    abstract int getNVert ();
    abstract Complex getResistance ();
    /**
     * A series parent splits its voltage in proportion to impedance; a parallel parent passes its
     * voltage to every branch unchanged.
     */
    Complex getVoltage ()
    {
	if (parent == null)
	    return new Complex(u0);
	Complex v0 = parent.getVoltage();
	if (parent instanceof CombSer)
	{
	    Complex r = parent.getResistance();
	    CombRLC comp = ((CombSer) parent).first;
	    if (comp == null)
		return new Complex();
	    // Counts open (infinite-impedance) members of the series chain.
	    int n1 = 0;
	    do
	    {
		if (comp.getResistance().isInfinite())
		    n1++;
		comp = comp.next;
	    }
	    while (comp != null);
	    // With no open member the share is v0*R/Rtotal, e.g. 12 V over 2 and 4 ohm gives 4 V
	    // across the 2 ohm. Otherwise the voltage is split evenly among the n1 open members and
	    // the finite ones get zero.
	    if (n1 == 0)
		return v0.mul(getResistance().div(r));
	    else if (getResistance().isInfinite())
		return v0.div(new Complex(n1));
	    else
		return new Complex();
	}
	else
	    return v0;
    }
    String stringVoltage ()
    {
	double v = getVoltage().abs();
	return TF.doubleToString2(v, digits, pt) + " V";
    }
    Complex getAmperage ()
    {
	Complex v = getVoltage();
	Complex r = getResistance();
	double ra, va;
	ra = r.abs(); va = v.abs();
	// A zero-impedance element with no voltage carries its parent's current; with a voltage,
	// 1.0/ra is divided by zero and gives an infinite value.
	if (ra == 0.0)
	{
	    if (va == 0.0)
		return parent.getAmperage();
	    return new Complex(1.0 / ra);
	}
	else
	    if (r.isInfinite())
		return new Complex();
	    else
		return getVoltage().div(getResistance());
    }
    String stringAmperage()
    {
	double a = getAmperage().abs();
	return TF.doubleToString2(a, digits, pt) + " A";
    }
    /**
     * Returns the sibling before this one, or this itself when it is the parent's first child;
     * callers test for that case.
     */
    CombRLC getPrevious ()
    {
	if (!(parent instanceof CombSerPar))
	    return null;
	CombRLC comp = ((CombSerPar) parent).first;
	if (comp == null || comp == this)
	    return comp;
	while (comp.next != null && comp.next != this)
	    comp = comp.next;
	return comp;
    }
    abstract void arrange (int xNew, int yNew, int wNew, int hNew);
    abstract void paint (Graphics g);
    abstract void emphasize (Graphics g);
    /**
     * Descends into the child whose bounds hold both corners of the rectangle and stops at the
     * deepest such node or at a leaf.
     */
    CombRLC selectedPart (int x1, int x2, int y1, int y2)
    {
	if (!(this instanceof CombSerPar))
	    return this;
	CombRLC p = ((CombSerPar) this).first;
	while (p != null)
	{
	    if (x1 >= p.x && x1 <= p.x + p.w &&
		x2 >= p.x && x2 <= p.x + p.w &&
		y1 >= p.y && y1 <= p.y + p.h &&
		y2 >= p.y && y2 <= p.y + p.h)
		break;
	    p = p.next;
	}
	if (p != null)
	    return p.selectedPart(x1, x2, y1, y2);
	return this;
    }
    /**
     * Unlinks this element, moves the selection to a neighbour, and lets the parent collapse if
     * only one child remains.
     */
    void remove ()
    {
	if (parent == null)
	    return;
	if (!(parent instanceof CombSerPar))
	    return;
	CombSerPar p = (CombSerPar) parent;
	if (this == p.first)
	    current = p.first = next;
	else
	{
	    current = getPrevious();
	    current.next = next;
	}
	p.simplify();
    }
    /**
     * Walks up the parent links, counting the element itself as part of comp.
     */
    boolean isPartOf (CombRLC comp)
    {
	CombRLC p = this;
	do
	{
	    if (p == comp)
		return true;
	    p = p.parent;
	}
	while (p != null);
	return false;
    }
    /**
     * Puts comp into this element's slot, with comp taking over this element's parent and next
     * links.
     */
    void replace (CombRLC comp)
    {
	if (parent == null)
	    return;
	if (!(parent instanceof CombSerPar))
	    return;
	CombSerPar p = (CombSerPar) parent;
	if (this == p.first)
	    p.first = comp;
	else
	{
	    CombRLC prev = getPrevious();
	    prev.next = comp;
	}
	comp.parent = p;
	comp.next = next;
    }
    /**
     * Depth-first search that returns the first voltmeter found in child order.
     */
    Voltmeter getVoltmeter ()
    {
	if (this instanceof Voltmeter)
	    return (Voltmeter) this;
	if (this instanceof SingleRLC)
	    return null;
	if (this instanceof CombSerPar)
	{
	    CombRLC p = ((CombSerPar) this).first;
	    while (p != null)
	    {
		Voltmeter v = p.getVoltmeter();
		if (v != null)
		    return v;
		p = p.next;
	    }
	}
	return null;
    }
    Amperemeter getAmperemeter ()
    {
	if (this instanceof Amperemeter)
	    return (Amperemeter) this;
	if (this instanceof SingleRLC)
	    return null;
	if (this instanceof CombSerPar)
	{
	    CombRLC p = ((CombSerPar) this).first;
	    while (p != null)
	    {
		Amperemeter v = p.getAmperemeter();
		if (v != null)
		    return v;
		p = p.next;
	    }
	}
	return null;
    }
    /**
     * w2 is half the drawn width of a resistor symbol, used for its leads in the parallel drawing.
     */
    static int w2 = 30, h2 = 10;
    final static int DIST = 10;
    static double omega;
    /**
     * Source voltage applied at the root, the start of every getVoltage recursion.
     */
    static double u0 = 12;
    static CombRLC root;
    /**
     * Selected element: it is highlighted, its size grows in the Fict measures, and it receives
     * inserts.
     */
    static CombRLC current;
    static String pt;
    static int digits;
    static Color VOLT;
    static Color AMP;
    static Color RES;
    static Color BG;
    static Font fH;
    static FontMetrics fmH;
}
