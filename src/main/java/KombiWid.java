/*
 * Interactive circuit of resistors and a battery. The applet draws the circuit, lets the user grow
 * it in series or in parallel, and shows the voltage, current and resistance of the selected
 * element. The circuit is a tree held in the static fields CombRLC.root and CombRLC.current, which
 * every handler reads and changes. init must run first, because it copies colours, font and number
 * settings into CombRLC. start then builds a single resistor and the control panel. Each event
 * changes the tree or the selection, then calls arrange to lay it out and updateAll to repaint, in
 * that order.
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
public class KombiWid extends Applet
	           implements ActionListener, KeyListener,
	                      ItemListener,
	                      MouseListener, MouseMotionListener {
	/**
	 * The circuit and readout use a fixed 600 by 450 area. The control panel sits to its right and
	 * gets the remaining applet width, width2 minus width.
	 */
	final int width = 600, height = 450;
	int width2;                  // Gesamtbreite des Applets
	int y0, y1;
	/**
	 * xMin, xMax, yMin and yMax form the box the mouse has covered since the last press.
	 * mousePressed shrinks it to one point and mouseDragged only widens it.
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

	/**
	 * r0 is used for every newly added resistor and also by Reset, which keeps the last entered
	 * value instead of returning to 100.
	 */
	double r0;

	Amperemeter am;
	Voltmeter vm;
	CombRLC curr0;

	/**
	 * The CombRLC statics must be set before the tree paints anything. The screen Graphics is
	 * fetched once here and reused by every later updateAll.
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
	/**
	 * The root and the selected element start as the same resistor. arrange runs before the panel
	 * is built because paint needs y0, y1 and the element positions it sets.
	 */
	public void start() {
		r0 = 100.0;
		CombRLC.root = CombRLC.current = new Resistor(r0);
		arrange();

		pa = new GBLPanel(PA);
		pa.setBounds(width, 0, width2-width, height);

		bReset = new Button("Reset");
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

		bReset.addActionListener( this );
		bRSer.addActionListener( this );
		bRPar.addActionListener( this );
		tfU.addActionListener( this );
		tfR.addActionListener( this );

		cbU.addItemListener( this );
		cbI.addItemListener( this );

		// Keys and mouse go to the applet itself, so requestFocus here and in updateAll keeps the
		// arrow keys working after a panel control was used.
		addKeyListener( this );
		addMouseListener( this );
		addMouseMotionListener( this );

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
	 * The wire stubs end at x 60 and 540, matching the area from 60 to 60+480 that arrange gives
	 * the root. Changing one of these values means changing the other.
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
		    g.fillRect(290,y0-h2, 5,2*h2);
		    g.drawLine(310,y0-2*h2, 310,y0+2*h2);
		              // Spannungswert
		    String utxt = TF.doubleToString2(CombRLC.u0, digits, pt) + " V";
		    // Centres the voltage under the battery at x 300. For example, a text 40 pixels wide
		    // starts at 280.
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
		     // A leaf element is labelled plain resistance; any combination is labelled equivalent
		     // resistance.
		     if (! (p instanceof SingleRLC))
		     	    text = "Ersatzwiderstand:";
		     g.drawString(text ,20,440);
		     dx = 200;
		     double dm1 = p.getResistance().abs();
                      // A magnitude of exactly zero or an infinite one is shown in words instead
                      // of as a number.
                      text = (dm1==0.0? "sehr klein"
                                : Double.isInfinite(dm1)?
                                      "sehr gro"+"\u00df"
                                    : TF.doubleToString2(dm1, digits, pt) + " \u03A9");
		     g.drawString( text ,dx,440);
	}
	void updatePanel() {
		tfU.setText(TF.doubleToString2(CombRLC.u0, digits, pt));
		tfR.setText(TF.doubleToString2(r0, digits, pt));
		// Adding is allowed only while no meter is in the circuit and the count from
		// getNHorFict(1), or getNVertFict(1) for parallel, is at most 3.
		bRSer.setEnabled( vm==null && am==null &&  CombRLC.root.getNHorFict(1)<=3 );
		bRPar.setEnabled( vm==null && am==null && CombRLC.root.getNVertFict(1)<=3 );
	}
	/**
	 * The frame is painted offscreen first and then copied in one step, so a half-drawn circuit is
	 * never visible. A caller that changed the tree must call arrange before this.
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
		// With n = 2, top is 20, the tree gets height 350*1/2 = 175 and y0 = 20+20+1050/4 = 302.
		// With n = 4, top is 0, the height is 262 and y0 = 20+2450/8 = 326. Either way the battery
		// wire at y0 runs below the tree.
		CombRLC root = CombRLC.root;
		int n = root.getNVert()+1;
		int top = (n<4 ? 20 : 0);
		root.arrange(60,top, 480,350*(n-1)/n);
		y0 = top+20+350*(2*n-1) / (2*n);
		y1 = root.y + root.h/2;
	}
	void filledRectangle(Graphics g, Color cl, int x,int y, int w,int h) {
		g.setColor(cl);
		g.fillRect(x,y, w,h);
		g.setColor(Color.black);
		g.drawRect(x,y, w,h);
	}

	/**
	 * Clamps the parsed value into min..max and writes it back so the field shows the value
	 * actually used. For example, 0.5 entered with min 1.0 becomes 1.
	 */
	double inputTF(TextField tf,  double min, double max)
	{
			double d = TF.stringToDouble(tf.getText());
			if (d < min) d = min;
			if (d > max) d = max;
			tf.setText(TF.doubleToString2(d, digits, pt));
			return d;
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		// Replacing the root drops any meters with the old tree, so vm and am are only nulled. AWT
		// setState raises no ItemEvent, so unchecking the boxes does not reach itemStateChanged.
		if (source==bReset) {
			CombRLC.u0 = 12.0;
			CombRLC.root = CombRLC.current = new Resistor(r0);
			bRSer.setEnabled(true);
			bRPar.setEnabled(true);
			cbU.setState(false);
			cbI.setState(false);
			vm = null;
			am = null;
		} else if (source==bRSer) {
			r0 = inputTF(tfR,  1.0,1e6);
			Resistor r = new Resistor(r0);
			CombRLC.current.insertSer(r);
		} else if (source==bRPar) {
			r0 = inputTF(tfR,  1.0,1e6);
			Resistor r = new Resistor(r0);
			CombRLC.current.insertPar(r);
		} else if (source==tfU) {
			CombRLC.u0 = inputTF(tfU,  0.001,1000);
		} else if (source==tfR) {
			// Enter in the resistance field changes the selected element only if it is a Resistor;
			// otherwise only r0 changes.
			r0 = inputTF(tfR, 1.0,1e6);
			if (CombRLC.current instanceof Resistor)
				((Resistor)CombRLC.current).resistance = r0;
		}
		arrange();
		updateAll();
	}
	/**
	 * Both meters are always removed first and then reinserted from the final state of both boxes.
	 */
	public void itemStateChanged(ItemEvent ie) {  // item-Ereignis-Quelle: Checkbox
		Object source = ie.getSource();
		boolean sU = cbU.getState(),      // Messgeraete ein- oder ausschalten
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
			   	// curr0 moves to the selection only when the other meter is off. Otherwise it
			   	// stays where that meter sits, so both meters measure the same element.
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
		// vm and am are read back from the tree. updatePanel then uses them to lock the add
		// buttons.
		CombRLC.current = curr0;
		vm = CombRLC.root.getVoltmeter();
		am = CombRLC.root.getAmperemeter();
		arrange();
		updateAll();
	}

	/**
	 * Left and right move to the neighbours, up to the parent, and down to a combination's first
	 * element. A null target keeps the selection, but the view is still redrawn.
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

	public void mouseClicked(MouseEvent me) { }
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
	 * The box never shrinks, so dragging back toward the press point keeps the area already
	 * covered.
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
