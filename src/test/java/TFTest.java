/*
 * Checks rounding to three significant digits with a comma separator, and reading numbers written
 * with either separator, including the fallback to 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TFTest
{
    @Test
    public void roundsToSignificantDigitsAndReadsBothSeparators ()
    {
	assertEquals("12", TF.doubleToString2(12, 3, ","));
	assertEquals("0,12", TF.doubleToString2(0.12, 3, ","));
	assertEquals("33,3", TF.doubleToString2(100.0/3, 3, ","));
	assertEquals("0,667", TF.doubleToString2(2.0/3, 3, ","));
	// 1234.5 rounds to three digits and prints in plain form as 1230.
	assertEquals("1230", TF.doubleToString2(1234.5, 3, ","));
	assertEquals("0,001", TF.doubleToString2(0.001, 3, ","));
	assertEquals("0", TF.doubleToString2(0, 3, ","));
	assertEquals(1.5, TF.stringToDouble(" 1,5 "), 0);
	assertEquals(1.5, TF.stringToDouble("1.5"), 0);
	// Text that holds no number gives 0 instead of throwing.
	assertEquals(0, TF.stringToDouble(""), 0);
	assertEquals(0, TF.stringToDouble("zwölf"), 0);
    }
}
