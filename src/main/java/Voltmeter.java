/*
 * A meter leaf of infinite impedance, drawn as a VOLT dial labelled with its own voltage.
 */
import java.awt.Graphics;

public class Voltmeter extends SingleRLC
{
    /**
     * An ideal voltmeter takes no current: its impedance is infinite.
     */
    Complex getResistance ()
    {
	return new Complex(1.0/0.0);
    }

    void paint (Graphics g)
    {
	paintMeter(g, VOLT, stringVoltage());
    }
}
