/*
 * A leaf with a fixed resistance, reported as a Complex. It is drawn filled RES while it lies
 * inside the current selection and BG otherwise, and emphasize first lays a wider RES block under
 * it when it is itself current.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Resistor extends SingleRLC
{
    double resistance;
    Resistor (double r)
    {
	resistance = r;
    }
    Complex getResistance ()
    {
	return new Complex(resistance);
    }

    /**
     * The body is 2*w2 by 2*h2 in the middle of the bounds, the leads run to both edges along the
     * centre line, and the value stands above the body.
     */
    void paint (Graphics g)
    {
	emphasize(g);
	int xm = x + w/2, ym = y + h/2;
	g.setColor(isPartOf(current) ? RES : BG);
	g.fillRect(xm - w2, ym - h2, 2*w2, 2*h2);
	g.setColor(Color.black);
	g.drawRect(xm - w2, ym - h2, 2*w2, 2*h2);
	g.drawLine(x, ym, xm - w2, ym);
	g.drawLine(xm + w2, ym, x + w, ym);
	g.drawString(TF.doubleToString2(resistance, digits, pt) + " \u03a9", xm - w2, ym - h2 - 5);
    }
    void emphasize (Graphics g)
    {
	if (this != current)
	    return;
	g.setColor(RES);
	// The block starts 10 pixels left of the body and is 2*w2+21 wide, so it reaches 11 pixels
	// past the right side; vertically it spans 30 pixels above to 30 below the centre.
	g.fillRect(x + w/2 - w2 - 10, y + h/2 - 30, 2*w2 + 21, 61);
    }
}
