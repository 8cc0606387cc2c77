/*
 * A parallel group whose children are stacked vertically between two bus lines, each child being
 * one branch. It combines branch impedances in parallel, reports its size in grid units to the
 * shared layout code, and assigns pixel bounds to its branches. It also splices a new element in
 * series with itself by creating or reusing a series group. A group of exactly two branches whose
 * second is a voltmeter gets a separate layout and drawing, with the voltmeter drawn beneath the
 * main branch.
 */
import java.awt.Color;
import java.awt.Graphics;

public class CombPar extends CombSerPar
{
    /**
     * Places comp directly after this group in series and makes comp the current element; which
     * series group receives it depends on the parent.
     */
    void insertSer (CombRLC comp)
    {
	// This group is the root, so a new series root is created holding this group followed by comp.
	if (parent == null)
	{
	    root = new CombSer();
	    ((CombSer) root).first = this;
	    parent = comp.parent = root;
	    current = comp;
	    next = comp;
	}
	else
	{
	    CombSerPar p = (CombSerPar) parent;
	    // The parent is already series, so comp is spliced into the sibling chain right after this
	    // group.
	    if (p instanceof CombSer)
	    {
		comp.parent = p;
		comp.next = next;
		current = comp;
		next = comp;
	    }
	    else if (p instanceof CombPar)
	    {
		// The parent is parallel, so this group is wrapped in a new series group that takes its
		// slot among the parent's branches and holds this group and comp.
		CombSer cs = new CombSer();
		cs.parent = p;

		CombRLC pr = getPrevious();
		// getPrevious returns this itself when this group is the parent's first child, so the new
		// series group must become p.first.
		if (pr == this)
		{
		    p.first = cs;
		    cs.next = pr.next;
		    next = comp;
		    comp.parent = cs;
		}
		else
		{
		    cs.next = next;
		    pr.next = cs;
		}
		cs.first = this;
		comp.parent = cs;
		parent = cs;
		current = comp;
		next = comp;
	    }
	}
    }
    
    void insertPar (CombRLC comp)
    {
	CombRLC comp1 = getLast();
	current = comp;
	comp1.next = comp;
	comp.parent = this;
    }
    
    /**
     * Width in grid units is that of the widest branch, because branches sit side by side
     * vertically.
     */
    int getNHor ()
    {
	int nh, nh1;
	nh = 0;
	CombRLC comp = first;
	while (comp != null)
	{
	    nh1 = comp.getNHor();
	    if (nh1 > nh)
		nh = nh1;
	    comp = comp.next;
	}
	return nh;
    }
    
    /**
     * Width the tree would have if c extra units were added beside the current element: the
     * current branch grows by c and the others are asked recursively, and the maximum is kept.
     */
    int getNHorFict (int c)
    {
	int f, f1;
	f = 0;
	if (this == root && this == current)
	    return getNHor() + c;
	CombRLC comp = first;
	while (comp != null)
	{
	    if (comp == current)
		f1 = comp.getNHor() + c;
	    else
		f1 = comp.getNHorFict(c);
	    if (f1 > f)
		f = f1;
	    comp = comp.next;
	}
	return f;
    }

    /**
     * Height in grid units is the sum of the branch heights.
     */
    int getNVert ()
    {
	int nv;
	nv = 0;
	CombRLC comp = first;
	while (comp != null)
	{
	    nv += comp.getNVert();
	    comp = comp.next;
	}
	return nv;
    }

    int getNVertFict (int c)
    {
	if (this == root && this == current)
	    return getNVert() + c;
	int f = 0;
	CombRLC comp = first;
	while (comp != null)
	{
	    if (comp == current)
		f += comp.getNVert() + c;
	    else
		f += comp.getNVertFict(c);
	    comp = comp.next;
	}
	return f;
    }
    
    /**
     * Combines branches as 1/R = 1/R1 + 1/R2 pairwise via r*r1/(r+r1), e.g. 2 and 2 ohm give 4/4 =
     * 1 ohm. A zero branch shorts the whole group to zero, and infinite (open) branches are
     * skipped unless every branch is open.
     */
    Complex getResistance ()
    {
	CombRLC comp = first;
	if (comp == null)
	    return null;
	Complex r = comp.getResistance();
	if (r.abs() == 0.0)
	    return new Complex();
	comp = first.next;
	while (comp != null)
	{
	    Complex r1 = comp.getResistance();
	    comp = comp.next;
	    if (r1.abs() == 0.0)
		return new Complex();
	    if (r1.isInfinite())
		continue;
	    if (r.isInfinite())
		r = r1;
	    else
		r = r.mul(r1).div(r.add(r1));
	}
	return r;
    }

    void arrange (int xNew, int yNew, int wNew, int hNew)
    {
	x = xNew;
	y = yNew;
	w = wNew;
	h = hNew;
	// n is one less than the total branch height, used to split h among the branches.
	int n = getNVert() - 1;
	int y1;
	CombRLC comp = first;
	// Voltmeter case: each of the n+1 rows gets h/(n+2), and the start is shifted so the first
	// branch is centred on the group midline. With two one-unit branches and h=300, n=1, so
	// y1=y+100, each height is 100, and the first branch centre is y+150.
	if (getNumber() == 2 && first.next instanceof Voltmeter)
	{
	    y1 = y + h/2 - (n * h)/(2*n+4);
	    while (comp != null)
	    {
		int h1 = (comp.getNVert() * h)/(n+2);
		comp.arrange(x + 20, y1, w - 40, h1);
		y1 += h1;
		comp = comp.next;
	    }
	}
	else
	{
	    // Usual case: the rows share h in proportion to each branch's height, inset 20 px per side
	    // to leave room for the bus lines at x+10 and x+w-10.
	    y1 = y;
	    n++;
	    while (comp != null)
	    {
		int h1 = (comp.getNVert() * h)/n;
		comp.arrange(x+20, y1, w - 40, h1);
		y1 += h1;
		comp = comp.next;
	    }
	}
    }

    void paint (Graphics g)
    {
	if (getNumber() == 2 && first.next instanceof Voltmeter)
	{
	    paintSpecial(g);
	    return;
	}
	emphasize(g);
	CombRLC comp = first;
	// y_min and y_max are the centres of the first and last branches, the ends of the vertical bus
	// lines.
	int y_min = comp.y + comp.h/2, y_max = 0, y_c;
	while (comp != null)
	{
	    comp.paint(g);
	    y_c = comp.y + comp.h/2;
	    if (comp.next == null)
		y_max = y_c;
	    boolean black;
	    // Junction dots are drawn only for middle branches; the first and last are corners of the
	    // bus.
	    black = (comp != first) && (comp.next != null);
	    if (black)
	    {
		g.fillOval(x + 10 - 2, y_c - 2, 5, 5);
		g.fillOval(x + w - 10 - 2, y_c - 2, 5, 5);
	    }
	    // A resistor's lead runs to the edge of its symbol, which is 2*w2 wide around its centre;
	    // other elements start 10 px from the bus at their own inset.
	    if (comp instanceof Resistor)
	    {	    
		g.drawLine(x + 10, y_c, comp.x + comp.w/2 - w2, y_c);
		g.drawLine(comp.x + comp.w/2 + w2, y_c, x + w - 10, y_c);
	    }
	    else
	    {
		g.drawLine(x + 10, y_c, x + 20, y_c);
		g.drawLine(x + w - 20, y_c, x + w - 10, y_c);
	    }
	    comp = comp.next;
	}
	g.drawLine(x + 10, y_min, x + 10, y_max);
	g.drawLine(x + w - 10, y_min, x + w - 10, y_max);
	int y0 = y + h/2;
	g.drawLine(x, y0, x + 10, y0);
	g.fillOval(x + 10 - 2, y0 - 2, 5, 5);
	g.drawLine(x + w - 10, y0, x + w, y0);
	g.fillOval(x + w - 10 - 2, y0 - 2, 5, 5);
    }
    /**
     * Draws the main branch in line with the group's outer leads at y1 and connects the voltmeter
     * row at y2 to it with vertical lines at both ends.
     */
    void paintSpecial (Graphics g)
    {
	emphasize(g);
	first.paint(g);
	CombRLC comp = first.next;
	comp.paint(g);
	int y1 = first.y + first.h/2;
	int y2 = comp.y + comp.h/2;
	g.setColor(Color.black);
	if (first instanceof Resistor)
	{
	    g.drawLine(x + 10, y1, first.x + first.w/2 - w2, y1);
	    g.drawLine(first.x + first.w/2 + w2, y1, x + w - 10, y1);
	}
	else
	{
	    g.drawLine(x + 10, y1, x + 20, y1);
	    g.drawLine(x + w - 20, y1, x + w - 10, y1);
	}
	g.drawLine(x + 10, y2, x + 10, y1);
	g.drawLine(x + w - 10, y2, x + w - 10, y1);
	g.fillOval(x + 10 - 2, y1 - 2, 5, 5);
	g.fillOval(x + w - 10 - 2, y1 - 2, 5, 5);
	g.drawLine(x, y1, x + 10, y1);
	g.drawLine(x + w - 10, y1, x + w, y1);
	g.drawLine(x + 10, y2, x + 20, y2);
	g.drawLine(x + w - 20, y2, x + w - 10, y2);
    }
}
