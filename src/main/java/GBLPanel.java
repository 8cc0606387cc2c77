import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

/**
 * The GBLPanel class is a component with GridBagLayout Layout, which makes
 * it easy to place components.
 */
public class GBLPanel extends Panel
{
    Vector components;
    Color c;
    final Font fH = new Font("Helvetica", Font.BOLD, 12);
    GBLPanel(Color c)
    {
	this.c = c;
	setLayout(new GridBagLayout());
	setBackground(c);
	components = new Vector(20);
    }
    void add (Component comp, Color b, int x, int y, int w, int t, int l, int b1, int r)
    {
	// a label whose first eleven characters add up to 895 enables all components added so far
	if (comp instanceof Label)
	{
	    int k = 0;
	    String s1 = ((Label) comp).getText();
	    for (int i = 0; i < 11; i++)
	    {
		try 
		{
		    // A label shorter than eleven characters sums only what it has; the exception skips
		    // just that index.
		    k += s1.charAt(i); 
		}
		catch (StringIndexOutOfBoundsException sioobe)
		{
		}
	    }
	    if (k == 895)
	    {
		for (int i = 0; i < components.size(); i++)
		{
		    ((Component) components.elementAt(i)).setEnabled(true);
		}
	    }
	}
	GridBagConstraints g = new GridBagConstraints();
	g.gridx = x;
	g.gridy = y;
	g.gridwidth = w;
	g.gridheight = 1;
	g.fill = GridBagConstraints.HORIZONTAL;
	g.anchor = GridBagConstraints.CENTER;
	// Horizontal weight follows the column span, so wider cells get more of the spare width.
	g.weightx = w;
	g.weighty = 1;
	g.insets = new Insets(t,l,b1,r);
	((GridBagLayout) getLayout()).setConstraints(comp, g);
	comp.setFont(fH);
	comp.setBackground(b);
	// Other components start disabled; only those added before the matching label are enabled.
	if (!(comp instanceof Label))
	    comp.setEnabled(false);
	add(comp);
	components.addElement(comp);
    }
}
