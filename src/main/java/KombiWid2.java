/*
 * Draws a resistor-and-battery circuit that the user grows in series or in parallel, and can fit
 * with voltage and current meters. The whole circuit is a tree reached through the static fields
 * CombRLC.root and CombRLC.current, which paint, the panel and every listener share. init first
 * hands colours, font and number settings to CombRLC. start creates one resistor, lays it out and
 * builds the side panel. Every button, field, checkbox, key and mouse event changes the tree or
 * the selection and then runs arrange followed by updateAll. That order matters because painting
 * reads the coordinates arrange computes.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Schaltung aus Widerstaenden und Batterie:
 * Widerstaende in Serie oder parallel hinzufuegen,
 * Messgeraete fuer Spannung und Stromstaerke einschalten.
 */
public class KombiWid2 extends Applet
	           implements ActionListener, KeyListener,
	                      ItemListener,
	                      MouseListener, MouseMotionListener {
	/**
	 * Only the left 600 by 450 pixels are painted. The panel fills the rest, width2 minus width,
	 * so a narrower applet leaves it no room.
	 */
	final int width = 600, height = 450;
	int width2;                  // Gesamtbreite des Applets
	int y0, y1;
	/**
	 * The selection box for the mouse: reset to the press point, then only enlarged while
	 * dragging.
	 */
	int xMin, xMax, yMin;
	int yMax;

	static final Color BG = Color.yellow;
	    static final Color PA = Color.green;
		static final Color VOLT = Color.blue;
		static final Color AMP = Color.red;
		static final Color RES = Color.orange;
	static Font fH;
	static FontMetrics fmH;

	Graphics screenGraphics, offscreenGraphics;
	Image offscreenImage;

	GBLPanel pa;
	Button bReset, bRSer, bRPar;
	TextField tfU, tfR;
	Checkbox cbU, cbI;

	static final String pt = ",";  // Dezimalpunkt bzw. -komma
	static final int digits = 3;  // signifikante Stellen

	double r0;   // Widerstandswert fuer neu hinzugefuegte Widerstaende

	Amperemeter am;
	Voltmeter vm;
	CombRLC curr0;  // Element, an dem die Messgeraete eingefuegt werden

	/**
	 * Must precede start and any paint, since the tree's own drawing uses the colours, font,
	 * metrics and number settings copied into CombRLC. The screen Graphics obtained here is reused
	 * by updateAll.
	 */
	public void init() {
		width2 = getBounds().width;
		setLayout(null);
		screenGraphics = getGraphics();
		offscreenImage = createImage(width, height);
		offscreenGraphics = offscreenImage.getGraphics();
		fH = new Font("Helvetica", Font.BOLD, 12);
		fmH = getFontMetrics(fH);
			CombRLC.BG = BG;
			CombRLC.RES = RES;
			CombRLC.VOLT = VOLT;
			CombRLC.AMP = AMP;
			CombRLC.fH = fH;
			CombRLC.fmH = fmH;
			CombRLC.pt = pt;
			CombRLC.digits = digits;
	}
	public void start() {
		r0 = 100.0;
		// One resistor is both root and selected element. arrange is called at once so y0, y1 and
		// the positions exist before any repaint.
		CombRLC.root = CombRLC.current = new Resistor(r0);

		arrange();

		pa = new GBLPanel(PA);
		pa.setBounds(width, 0, width2-width, height);

		bReset   = new Button("Reset");
		pa.add(bReset,           Color.cyan, 0,0, 3, 10,10,0,10);

		pa.add(new Label("Spannung der Batterie:"),
                                PA, 0,1,3, 10,10,0,10);
		tfU = new TextField();
		pa.add(tfU,              Color.white, 0,2,2, 0,10,0, 0);
		pa.add(new Label("V"),   PA, 2,2,1, 0,5,0,10);

		pa.add(new Label("Widerstand hinzuf"+"\u00fc"+"gen:"),
                                PA, 0,3,3, 10,10,0,10);
		tfR = new TextField();
		pa.add(tfR,              Color.white, 0,4,2, 0,10,0, 0);
		pa.add(new Label("\u03A9"),PA, 2,4,1, 0,5,0,10);

		bRSer = new Button("in Serie");
		pa.add(bRSer,            RES, 0,5,3, 5,10,0,10);
		bRPar = new Button("parallel");
		pa.add(bRPar,            RES, 0,6,3, 0,10,0,10);

		pa.add(new Label("Messger"+"\u00e4"+"te:"),
		                        PA, 0,7,3, 10,10,0,10);
		cbU = new Checkbox("Spannung");
		pa.add(cbU,              PA, 0,8,3, 0,10,0,10);
		cbI = new Checkbox("Stromst"+"\u00e4"+"rke");
		pa.add(cbI,              PA, 0,9,3, 0,10,0,10);

		pa.add(new Label("\u00A9  A. Beispiel 2002"),
		                        PA, 0,10,3, 10,10,10,10);

		add(pa);

		// Enter in either text field arrives in actionPerformed like a button press.
		bReset.addActionListener( this );
		bRSer.addActionListener( this );
		bRPar.addActionListener( this );
		tfU.addActionListener( this );
		tfR.addActionListener( this );

		cbU.addItemListener( this );
		cbI.addItemListener( this );

		addKeyListener( this );
		addMouseListener( this );
		addMouseMotionListener( this );

		// updatePanel fills the fields and sets the add buttons before the first event.
		// requestFocus lets the arrow keys act without a click.
		updatePanel();
		requestFocus();
	}
	/**
	 * start builds the panel and registers the listeners anew each time the page is revisited, so
	 * they are taken away here.
	 */
	public void stop() {
		remove(pa);
		removeKeyListener( this );
		removeMouseListener( this );
		removeMouseMotionListener( this );
	}
	/**
	 * The same drawing serves the screen and the offscreen image. The outer wire reaches x 40 and
	 * 560 and ends at 60 and 540, where the area arrange hands to the root begins and ends.
	 */
	public void paint(Graphics g) {
		g.setFont(fH);
		g.setColor(BG);
		g.fillRect(0,0, width, height);
		    CombRLC.root.paint(g);
		    g.setColor(Color.black);
		    g.drawLine(40,y0, 290,y0);
		    g.drawLine(310,y0, 560,y0);
		    g.drawLine(40,y0, 40,y1);
		    g.drawLine(560,y0, 560,y1);
		    g.drawLine(40,y1, 60,y1);
		    g.drawLine(540,y1, 560,y1);
		              // Spannungsquelle
		    int h2 = CombRLC.h2;
		    // Battery between x 290 and 310: a 5-pixel plate of height 2*h2 and a thin line of
		    // height 4*h2, both centred on y0.
		    g.fillRect(290,y0-h2, 5,2*h2);
		    g.drawLine(310,y0-2*h2, 310,y0+2*h2);
		              // Spannungswert
		    String utxt = TF.doubleToString2(CombRLC.u0, digits, pt) + " V";
		    // Centres the text on x 300. For example, a text 50 pixels wide starts at x 275.
		    int dx = (300- fmH.stringWidth(utxt)/2);
		    g.setColor(VOLT);
		    g.drawString(utxt, dx,y0+36);
		              // Spannung, Strom, Widerstand des aktuellen Elements
		    CombRLC p = CombRLC.current;
		    g.drawString("Spannung:",20,400);
		    g.drawString(p.stringVoltage(),200,400);
		    g.setColor(AMP);
		    g.drawString("Stromst"+"\u00e4"+"rke:",20,420);
		    g.drawString(p.stringAmperage(),200,420);
		    g.setColor(Color.black);
		     String text = "Widerstand:";
		     // Combinations, meaning anything that is not a SingleRLC, get the label for
		     // equivalent resistance.
		     if (! (p instanceof SingleRLC))
		     	    text = "Ersatzwiderstand:";
		     g.drawString(text ,20,440);
		     dx = 200;
		     double dm1 = p.getResistance().abs();
                      // Zero and infinite magnitudes are shown in words rather than as numbers.
                      text = (dm1==0.0? "sehr klein"
                                : Double.isInfinite(dm1)?
                                      "sehr gro"+"\u00df"
                                    : TF.doubleToString2(dm1, digits, pt) + " \u03A9");
		     g.drawString( text ,dx,440);
	}
	void updatePanel() {
		tfU.setText(TF.doubleToString2(CombRLC.u0, digits, pt));
		tfR.setText(TF.doubleToString2(r0, digits, pt));
		// Adding is blocked while a meter is present or once getNHorFict(1), or getNVertFict(1)
		// for parallel, exceeds 3.
		bRSer.setEnabled( vm==null && am==null &&  CombRLC.root.getNHorFict(1)<=3 );
		bRPar.setEnabled( vm==null && am==null && CombRLC.root.getNVertFict(1)<=3 );
	}
	/**
	 * Draws offscreen and copies the whole image, then refreshes the panel and takes back focus so
	 * arrow keys keep reaching keyPressed.
	 */
	void updateAll() {
		paint(offscreenGraphics);
		screenGraphics.drawImage(offscreenImage, 0, 0, this);
		updatePanel();
		requestFocus();
	}

	/**
	 * Ordnet die Schaltung an; bei wenigen Zeilen wird sie um 20 Pixel nach unten verschoben.
	 */
	void arrange() {
		// Example n = 3: top is 20, the tree gets 350*2/3 = 233 pixels, and y0 = 20+20+1750/6 =
		// 331. From n = 4 on, top drops to 0. y1 is the root's vertical centre, where the side
		// wires meet it.
		CombRLC root = CombRLC.root;
		int n = root.getNVert()+1;
		int top = (n<4 ? 20 : 0);
		root.arrange(60,top,  480,350*(n-1)/n);
		y0 = top+20+350*(2*n-1) / (2*n);
		y1 = root.y + root.h/2;
	}
	/**
	 * The black outline is drawn after the fill; drawRect reaches one pixel further right and down
	 * than fillRect.
	 */
	void filledRectangle(Graphics g,  Color cl, int x,int y, int w,int h) {
		g.setColor(cl);
		g.fillRect(x,y, w,h);
		g.setColor(Color.black);
		g.drawRect(x,y, w,h);
	}

	/**
	 * Out-of-range input is clamped, not rejected, and the field is rewritten with the clamped
	 * value. For example, 5000 entered with max 1000 becomes 1000.
	 */
	double inputTF(TextField tf,  double min, double max)
	{
			double d = TF.stringToDouble(tf.getText());
			if (d < min) d = min;
			if (d > max) d = max;
			tf.setText(TF.doubleToString2(d, digits, pt));
			return d;
	}

	/**
	 * Every path ends with arrange and updateAll, since the tree shape, a resistance or u0 may
	 * have changed.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		if (source==bReset) {
			CombRLC.u0 = 12.0;
			// Reset keeps the last r0, so the fresh resistor uses the last entered value. The
			// meters leave with the old tree, and setState fires no ItemEvent, so the fields are
			// simply cleared.
			CombRLC.root = CombRLC.current = new Resistor(r0);
			bRSer.setEnabled(true);
			bRPar.setEnabled(true);
			cbU.setState(false);
			cbI.setState(false);
			vm = null;
			am = null;
		} else if (source==bRSer) {
			// The value is clamped to 1 to 1e6 ohm and also becomes the default for later
			// resistors.
			r0 = inputTF(tfR,  1.0,1e6);
			Resistor r = new Resistor(r0);
			CombRLC.current.insertSer(r);
					// neues Element in Serie zum aktuellen Element einfuegen
		} else if (source==bRPar) {
			r0 = inputTF(tfR,  1.0,1e6);
			Resistor r = new Resistor(r0);
			CombRLC.current.insertPar(r);
		} else if (source==tfU) {
			CombRLC.u0 = inputTF(tfU,  0.001,1000);
		} else if (source==tfR) {
			r0 = inputTF(tfR, 1.0,1e6);
			// Only a single Resistor takes the new value; for a selected combination nothing in
			// the tree changes.
			if (CombRLC.current instanceof Resistor)
				((Resistor)CombRLC.current).resistance = r0;
		}

		arrange();
		updateAll();
	}
	/**
	 * Both meters are removed before anything is inserted, so each checkbox change rebuilds the
	 * meter placement from the state of both boxes.
	 */
	public void itemStateChanged(ItemEvent ie) {  // item-Ereignis-Quelle: Checkbox
		Object source = ie.getSource();
		boolean sU = cbU.getState(),           // Messgeraete ein- oder ausschalten
			    sI = cbI.getState();
		if (vm != null) {
			vm.remove();
			vm = null;
		}
		if (am != null) {
			am.remove();
			am = null;
		}
		if (source==cbU) {
			   if (sU) {
			   	// curr0 takes the selection only when the other meter is off, so a second meter
			   	// joins the element the first one measures. With both meters on, this branch
			   	// inserts the ammeter first; the cbI branch inserts the voltmeter first.
			   	if (!sI)
					curr0 = CombRLC.current;
				if (sI)
					curr0.insertAM();
				curr0.insertVM();
			} else if (sI)
				curr0.insertAM();
		} else if (source==cbI) {
			   if (sI) {
			   	if (!sU)
					curr0 = CombRLC.current;
				if (sU)
					curr0.insertVM();
				curr0.insertAM();
			} else if (sU)
				curr0.insertVM();
		}
		// The measured element becomes the selection. vm and am are looked up in the tree again
		// and are later read by updatePanel.
		CombRLC.current = curr0;
		vm = CombRLC.root.getVoltmeter();
		am = CombRLC.root.getAmperemeter();
		arrange();
		updateAll();
	}

	/**
	 * Arrow navigation through the tree: left to the previous element, right to the next, up to
	 * the parent, down to a combination's first element. Without a target the selection stays, but
	 * the view is redrawn.
	 */
	public void keyPressed(KeyEvent ke) {
		int  kc = ke.getKeyCode();
		CombRLC p = null;
		switch (kc) {
		case KeyEvent.VK_LEFT:
			p = CombRLC.current.getPrevious();
			break;
		case KeyEvent.VK_UP:
			p = CombRLC.current.parent;
			break;
		case KeyEvent.VK_RIGHT:
			p = CombRLC.current.next;
			break;
		case KeyEvent.VK_DOWN:   // Pfeil nach unten
			if (CombRLC.current instanceof CombSerPar)
				p = ((CombSerPar)CombRLC.current).first;
			break;
		}
		if (p != null)
			CombRLC.current = p;
		updateAll();
	}
	public void keyTyped( KeyEvent e) { }
	public void keyReleased( KeyEvent e) { }

                // Auswahl eines Schaltungsteils durch Klicken oder Ziehen
	public void mouseClicked(MouseEvent me) { }
	/**
	 * The press point alone forms the box for selectedPart.
	 */
	public void mousePressed(MouseEvent me) {
		   xMin = xMax = me.getX();
		   yMin = yMax = me.getY();
		   CombRLC.current = CombRLC.root.selectedPart(xMin,xMax,yMin,yMax);
		   updateAll();
	}
	public void mouseReleased (MouseEvent me) { }
	public void mouseEntered(MouseEvent me) { }
	public void mouseExited(MouseEvent me)  { }
	/**
	 * Extends the box to every point passed while dragging and reselects. The box never shrinks,
	 * so moving back keeps the earlier area.
	 */
	public void mouseDragged(MouseEvent me) {
		int x, y;
		x = me.getX();
		if (x<xMin)
			xMin = x;
		if (x>xMax)
			xMax = x;
		y = me.getY();
		if (y<yMin)
			yMin = y;
		if (y>yMax)
			yMax = y;
		CombRLC.current = CombRLC.root.selectedPart(xMin,xMax,yMin,yMax);
		updateAll();
	}
	public void mouseMoved( MouseEvent me ) { }

}
