/*
 * Converts between doubles and the decimal text shown in the fields. Output is rounded to
 * significant digits, and input accepts either separator.
 */
import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Number text of the applets: decimal numbers with a chosen decimal separator.
 */
public class TF
{
    /**
     * d rounded to digits significant digits, without exponent and without trailing zeros after
     * the separator pt.
     */
    static String doubleToString2 (double d, int digits, String pt)
    {
	// new BigDecimal(d) takes the exact binary value. With 3 digits, 1234.5 rounds to 1.23E+3, and
	// toPlainString then prints 1230 rather than the exponent form.
	BigDecimal b = new BigDecimal(d).round(new MathContext(digits));
	return b.stripTrailingZeros().toPlainString().replace(".", pt);
    }
    /**
     * The number in s, with "," or "." as the separator; text that holds no number gives 0.
     */
    static double stringToDouble (String s)
    {
	try
	{
	    return new BigDecimal(s.trim().replace(',', '.')).doubleValue();
	}
	catch (NumberFormatException nfe)
	{
	    // Empty or blank text also lands here, since BigDecimal rejects it.
	    return 0;
	}
    }
}
