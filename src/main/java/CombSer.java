/*
 * A series group whose children run left to right: widths add, height is the tallest child, and
 * impedances add. Any open child makes the whole chain open. Splicing a parallel element mirrors
 * the series splice in the parallel group, creating a parallel wrapper when the parent is series.
 */
import java.awt.Graphics;

public class CombSer extends CombSerPar
{
    /**
     * Appends comp at the end of the chain and selects it.
     */
    void insertSer (CombRLC comp)
    {
	CombRLC comp1 = getLast();
	current = comp;
	comp1.next = comp;
	comp.parent = this;
    }
    
    void insertPar (CombRLC comp)
    {
	// This chain is the root, so a new parallel root holds this chain and comp as branches.
	if (parent == null)
	{
	    root = new CombPar();
	    ((CombPar) root).first = this;
	    parent = comp.parent = root;
	    current = comp;
	    next = comp;
	}
	else
	{
	    CombSerPar p = (CombSerPar) parent;
	    if (p instanceof CombSer)
	    {
		CombPar cp = new CombPar();
		cp.parent = p;

		// When this chain is first in its series parent, getPrevious returns this, so the new
		// parallel group becomes p.first.
		CombRLC pr = getPrevious();
		if (pr == this)
		{
		    p.first = cp;
		    cp.next = pr.next;
		    next = comp;
		    comp.parent = cp;
		}
		else
		{
		    cp.next = next;
		    pr.next = cp;
		}
		cp.first = this;
		comp.parent = cp;
		parent = cp;
		current = comp;
		next = comp;
	    }
	    else if (p instanceof CombPar)
	    {
		comp.parent = p;
		comp.next = next;
		current = comp;
		next = comp;
	    }
	}
    }

    int getNHor ()
    {
	int nh;
	nh = 0;
	CombRLC comp = first;
	while (comp != null)
	{
	    nh += comp.getNHor();
	    comp = comp.next;
	}
	return nh;
    }
    
    /**
     * Width with c units added beside the current element: the current child contributes its width
     * plus c, other children are measured recursively, and the results are summed.
     */
    int getNHorFict (int c)
    {
	int f;
	if (this == root && this == current)
	    return getNHor() + c;
	f = 0;
	CombRLC comp = first;
	while (comp != null)
	{
	    if (comp == current)
		f += comp.getNHor() + c;
	    else
		f += comp.getNHorFict(c);
	    comp = comp.next;
	}
	return f;
    }
    
    int getNVert ()
    {
	int nv, nv1;
	nv = 0;
	CombRLC comp = first;
	while (comp != null)
	{
	    nv1 = comp.getNVert();
	    if (nv1 > nv)
		nv = nv1;
	    comp = comp.next;
	}
	return nv;
    }

    int getNVertFict (int c)
    {
	int f, f1;
	f = 0;
	if (this == root && this == current)
	    return getNVert() + c;
	CombRLC comp = first;
	while (comp != null)
	{
	    if (comp == current)
		f1 = comp.getNVert() + c;
	    else
		f1 = comp.getNVertFict(c);
	    if (f1 > f)
		f = f1;
	    comp = comp.next;
	}
	return f;
    }

    Complex getResistance ()
    {
	Complex r;
	r = new Complex();
	CombRLC comp = first;
	while (comp != null)
	{
	    // An open member makes the chain infinite at once, so infinities are never added.
	    if (comp.getResistance(). isInfinite())
		return new Complex(1.0/0.0);
	    r = r.add(comp.getResistance());
	    comp = comp.next;
	}
	return r;
    }

    void arrange (int xNew, int yNew, int wNew, int hNew)
    {
	x = xNew;
	y = yNew;
	w = wNew;
	h = hNew;
	int nh = getNHor();
	int x1 = xNew;
	CombRLC comp = first;
	while (comp != null)
	{
	    // Each child gets width in proportion to its units, e.g. nh=3 and w=300 give a one-unit
	    // child 100 px; integer division can leave a few pixels unused at the right.
	    int w1 = (comp.getNHor() * w)/nh;
	    comp.arrange(x1, y, w1, h);
	    x1 += w1;
	    comp = comp.next;
	}
    }

    void paint (Graphics g)
    {
	emphasize(g);
	CombRLC comp = first;
	while (comp != null)
	{
	    comp.paint(g);
	    comp = comp.next;
	}
    }
}
