/*
 * Base of the leaf components. Each counts as one grid unit and takes its bounds from arrange
 * unchanged. insertSer and insertPar choose the block kind, and insert either splices comp into
 * the parent's sibling chain or wraps this leaf in a new block; either way comp is selected
 * afterwards. Meter leaves draw through paintMeter, which calls emphasize first so that the
 * highlight lies under the dial.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * One component as a leaf of the circuit tree; it counts as one unit each way.
 */
public abstract class SingleRLC extends CombRLC
{
    int getNHor ()
    {
	return 1;
    }
    int getNHorFict (int c)
    {
	// Only the current leaf grows, by c units: with c = 2 it counts 3, and every other leaf counts
	// 1.
	return (this == current ? 1 + c : 1);
    }
    int getNVert ()
    {
	return 1;
    }
    int getNVertFict (int c)
    {
	return (this == current ? 1 + c : 1);
    }
    void arrange (int xNew, int yNew, int wNew, int hNew)
    {
	x = xNew;
	y = yNew;
	w = wNew;
	h = hNew;
    }
    void insertSer (CombRLC comp)
    {
	insert(comp, new CombSer());
    }
    void insertPar (CombRLC comp)
    {
	insert(comp, new CombPar());
    }
    /**
     * comp follows this in a block of the kind of sp: linked in after this if the parent is of
     * that kind, else sp takes this leaf's place and holds this and then comp.
     */
    void insert (CombRLC comp, CombSerPar sp)
    {
	// The classes are compared exactly, not with instanceof, so only a parent of sp's own class
	// takes comp in directly. comp inherits this leaf's old next, so any later siblings follow
	// after comp.
	if (parent != null && parent.getClass() == sp.getClass())
	{
	    comp.parent = parent;
	    comp.next = next;
	    next = comp;
	}
	else
	{
	    if (parent == null)
		root = sp;
	    else
		replace(sp);
	    // this is appended before comp, so this stays first and comp comes second in the new
	    // block.
	    sp.append(this);
	    sp.append(comp);
	}
	// comp becomes current in both branches, so the newly inserted element is always the one
	// selected.
	current = comp;
    }
    /**
     * Draws a meter: a dial in colour c with a needle, the value beside it and the leads.
     */
    void paintMeter (Graphics g, Color c, String value)
    {
	emphasize(g);
	int xm, ym;
	xm = x + w/2;
	ym = y + h/2;
	Color bg;
	// The dial background is highlighted when this meter lies inside the current selection.
	if (isPartOf(current))
	    bg = RES;
	else
	    bg = BG;
	g.setColor(c);
	g.fillOval(xm - 20, ym - 20, 41, 41);
	g.setColor(bg);
	g.fillOval(xm - 17, ym - 17, 35, 35);
	g.setColor(c);
	g.drawLine(xm - 10, ym + 10, xm + 10, ym - 10);
	g.drawLine(xm - 10, ym +  9, xm +  9, ym - 10);
	g.drawLine(xm - 10, ym + 11, xm +  9, ym -  8);
	g.drawLine(xm + 10, ym - 10, xm +  5, ym -  8);
	g.drawLine(xm + 10, ym - 10, xm +  8, ym -  5);
	g.drawString(value, xm + 15, ym - 15);
	g.setColor(Color.black);
	g.drawLine(x, ym, xm-20, ym);
	g.drawLine(xm+20, ym, x+w, ym);
    }
    /**
     * When this meter is current, a RES square lies behind its dial.
     */
    void emphasize (Graphics g)
    {
	if (this != current)
	    return;
	g.setColor(RES);
	g.fillRect(x + w/2 - 30, y + h/2 - 30, 61, 61);
    }
}
