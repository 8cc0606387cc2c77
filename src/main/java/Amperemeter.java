import java.awt.Color;
import java.awt.Graphics;

public class Amperemeter extends SingleRLC
{
    /**
     * An ammeter has zero impedance, so it never changes the resistance of the series chain it
     * sits in.
     */
    Complex getResistance ()
    {
	return new Complex();
    }
    
    void paint (Graphics g)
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
	g.setColor(AMP);
	g.fillOval(xm - 20, ym - 20, 41, 41);
	g.setColor(bg);
	g.fillOval(xm - 17, ym - 17, 35, 35);
	g.setColor(AMP);
	g.drawLine(xm - 10, ym + 10, xm + 10, ym - 10);
	g.drawLine(xm - 10, ym +  9, xm +  9, ym - 10);
	g.drawLine(xm - 10, ym + 11, xm +  9, ym -  8);
	g.drawLine(xm + 10, ym - 10, xm +  5, ym -  8);
	g.drawLine(xm + 10, ym - 10, xm +  8, ym -  5);
	String amp_str = stringAmperage();
	g.drawString(amp_str, xm + 15, ym - 15);
	g.setColor(Color.black);
	g.drawLine(x, ym, xm-20, ym);
	g.drawLine(xm+20, ym, x+w, ym);
    }
    void emphasize (Graphics g)
    {
	if (this != current)
	    return;
	g.setColor(RES);
	g.fillRect(x + w/2 - 30, y + h/2 - 30, 61, 61);
    }
}
