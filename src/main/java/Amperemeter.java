/*
 * An ammeter element with zero impedance, drawn as a meter labelled with the current through it.
 */
import java.awt.Graphics;

public class Amperemeter extends SingleRLC
{
    Complex getResistance ()
    {
	return new Complex();
    }
    
    void paint (Graphics g)
    {
	paintMeter(g, AMP, stringAmperage());
    }
}
