/*
 * Shared base of series and parallel groups, managing the child list through first and next links.
 * It appends children, finds the last child and counts them. After a removal it collapses a group
 * left with one child into that child, and it draws the highlight and impedance label for the
 * selected group.
 */
import java.awt.Color;
import java.awt.Graphics;

public abstract class CombSerPar extends CombRLC
{
    CombRLC first;
    CombRLC getLast ()
    {
	CombRLC comp = first;
	if (comp == null)
	    return null;
	while (comp.next != null)
	    comp = comp.next;
	return comp;
    }
    /**
     * Clears comp's next link so comp always ends the list.
     */
    void append (CombRLC comp)
    {
	CombRLC comp_last = getLast();
	if (comp_last == null)
	    first = comp;
	else
	    comp_last.next = comp;
	comp.next = null;
	comp.parent = this;
    }
    
    /**
     * Does nothing while two or more children remain; otherwise the sole child takes this group's
     * place and its next link.
     */
    void simplify ()
    {
	if (first.next != null)
	    return;
	boolean isCurrent = (this == current);
	// A root with one child hands root and the selection to that child.
	if (parent == null) // root
	{
	    current = root = first;
	    first.next = null;
	    first.parent = null;
	    return;
	}
	if (!(parent instanceof CombSerPar))
	    return;
	CombSerPar p = (CombSerPar) parent;
	first.parent = p;
	first.next = next;
	if (this == p.first)
	    p.first = first;
	else
	{
	    CombRLC prev = getPrevious();
	    prev.next = first;
	}
	// If this group was selected, the selection moves to the parent, since this group leaves the
	// tree.
	if (isCurrent) 
	    current = p;
    }

    int getNumber ()
    {
	int number;
	number = 0;
	CombRLC comp = first;
	while (comp != null)
	{
	    number++;
	    comp = comp.next;
	}
	return number;
    }

    /**
     * Only the selected group is drawn: a filled background and a white box with the magnitude of
     * its impedance. Magenta is left set as the colour for the drawing that follows.
     */
    void emphasize(Graphics g)
    {
	if (this != current)
	    return;
	g.setColor(RES);
	g.fillRect(x + 5, y + 5, w - 10, h - 10);
	g.setColor(Color.black);
	String ohm = "\u03a9";
	Complex r;
	r = getResistance();
	double ra = r.abs();
	String res_str = TF.doubleToString2(ra, digits, pt) + " " + ohm;
	int width = fmH.stringWidth(res_str);
	g.setColor(Color.white);
	g.fillRect(x + 15, y + 10, width + 10, 20);
	g.setColor(Color.black);
	g.drawString(res_str, x + 20, y + 25);
	g.setColor(Color.magenta);
    }
}
