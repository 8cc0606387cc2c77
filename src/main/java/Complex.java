/**
 * Complex number with double parts, used for impedances, voltages and currents. Each arithmetic
 * method builds a new result and leaves both operands unchanged.
 */
public class Complex
{
    double re, im;
    Complex (double r, double i)
    {
	re = r;
	im = i;
    }
    Complex (double r)
    {
	this (r, 0.0);
    }
    Complex ()
    {
	this(0.0, 0.0);
    }
    Complex add (Complex c)
    {
	Complex sumC;
	sumC = new Complex(re, im);
	sumC.re += c.re;
	sumC.im += c.im;
	return sumC;
    }
    Complex sub (Complex c)
    {
	Complex subC;
	subC = new Complex(re, im);
	subC.re -= c.re;
	subC.im -= c.im;
	return subC;
    }
    Complex mul (Complex c)
    {
	Complex mulC;
	mulC = new Complex();
	mulC.re = re * c.re - im * c.im;
	mulC.im = re * c.im + im * c.re;
	return mulC;
    }
    /**
     * Multiplies by the conjugate of c and divides by |c|^2; a zero divisor makes c2 zero, so the
     * parts come out infinite or NaN by IEEE double rules.
     */
    Complex div (Complex c)
    {
	Complex divC;
	divC = new Complex();
	double c2 = c.re * c.re + c.im * c.im;
	divC.re = (re * c.re + im * c.im)/c2;
	divC.im = (im * c.re - re * c.im)/c2;
	return divC;
    }
    double abs ()
    {
	return Math.sqrt(re * re + im * im);
    }
    /**
     * True if either part is infinite; this marks an open circuit.
     */
    boolean isInfinite()
    {
	if (Double.isInfinite(re) || Double.isInfinite(im))
	    return true;
	else
	    return false;
    }
}
