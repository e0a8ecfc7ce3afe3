/*
 * Plots powder diffraction data in an SWT composite that stacks, in one grid column, a row of two
 * coordinate labels, a dataset canvas, a reflection-mark canvas and an error canvas. The composite
 * observes the shared message service. Its update method picks the data to show from project, data
 * set, analysis and selection messages, then schedules refreshPlot on the UI thread. refreshPlot
 * rebuilds every curve through refreshData, optionally resets the ranges, lays out the canvases
 * through updatePlotGeometry and repaints with redrawPlot. Display settings are read from and
 * written to the project's dataset plot options rather than kept in this object.
 */
package com.cynerio.gui.plot;

import com.cynerio.base.DisplayOptions;
import com.cynerio.base.Project;
import com.cynerio.gui.common.AxisSettings;
import com.cynerio.gui.common.DoubleRange;
import com.cynerio.gui.plot.DatasetPlotOptions.DataType;
import com.cynerio.gui.plot.scale.AxisScale;
import com.cynerio.gui.plot.scale.DSpaceScale;
import com.cynerio.gui.plot.scale.IdentityScale;
import com.cynerio.gui.plot.scale.LinearScale;
import com.cynerio.gui.plot.scale.LogScale;
import com.cynerio.gui.plot.scale.QSpaceScale;
import com.cynerio.gui.plot.scale.ReciprocalD2Scale;
import com.cynerio.gui.plot.scale.ReciprocalDSpaceScale;
import com.cynerio.gui.plot.scale.SqrtScale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.Data;
import org.solnolix.powder.data.Data.DataMode;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Instrument;
import org.solnolix.powder.data.Pattern;
import org.solnolix.structure.diffraction.PeakFree;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;
import org.solnolix.structure.scattering.StructureFactor;
import org.solnolix.structure.scattering.StructureFactorList;

/**
 * The constructor registers this composite with the MessageService, so every broadcast message
 * reaches update(Message).
 */
public class DatasetPlotComposite extends Composite implements Observer
{	
	// plot data
	private Data activeData = null;
	/**
	 * Free peaks of the shown pattern. update sets it to null on each data switch and then takes
	 * the pattern's own model when the new data is a Pattern.
	 */
	private PeaksListModelFreePeaks peaksListModel = null;
	/**
	 * Set by a single click that lands within PEAK_SELECTION_TOLERANCE of the closest peak, and
	 * cleared to null by every other single click on a pattern.
	 */
	private PeakFree selectedPeak = null;
	/**
	 * Curves added to the dataset canvas. refreshData clears this list and refills it on every
	 * call.
	 */
	private List patternDataList = null;
	/**
	 * Error curves. refreshData gives them to the error canvas at its end, and updatePlotGeometry
	 * later sets their vertical offset and clipping.
	 */
	private List errorDataList  = null;
	/**
	 * Peak marker lines built from the free peaks list. refreshData adds them to the dataset
	 * canvas after all pattern curves.
	 */
	private List peakDataList = null;
	/**
	 * Compared with the absolute x distance between a click and the closest peak. For example, a
	 * click at 30.00 and a peak at 30.02 gives 0.02, which is below 0.03, so the peak is selected.
	 */
	private static final double PEAK_SELECTION_TOLERANCE = 0.03;
	private static final int PEAK_OFFSET_Y = 1;
	/**
	 * Margin as a percent of the composite height. For example, a height of 500 gives (int)(2.0 *
	 * 500 / 100) = 10 pixels.
	 */
	private static final double YOFFSET_PERC = 2.0;
	
	// plot working modes
	private WorkingMode workingMode = WorkingMode.VIEW_MODE;
	/**
	 * refreshData overwrites this from the type of the plot data, PATTERN for a Pattern and
	 * DATASET for a DataSet.
	 */
	private ViewMode viewMode = ViewMode.DATASET;
	
	// plot canvas
	boolean needsFullRepaint = true;
	/**
	 * When true, the next resize event clears this flag and skips its redraw.
	 */
	boolean justFullRepainted = false;
	/**
	 * Main intensity canvas. It is the only canvas that takes the y scaler and grabs the spare
	 * vertical space.
	 */
	DatasetCanvas plotCanvasDataset = null;
	ReflectionCanvas plotCanvasRefl = null;
	PlotCanvas plotCanvasError = null;
	
	/**
	 * The grid data objects are kept so that updatePlotGeometry can change the height hints of the
	 * reflection and error canvases.
	 */
	private GridData plotDataGridData = null;
	private GridData reflGridData = null;
	private GridData errorGridData = null;
		
	/**
	 * Hand cursor used in pan mode. setDragMode disposes any earlier one before it creates a new
	 * one.
	 */
	private Cursor canvasCursor = null;
	
	Label labelY = null;
	Label labelX	= null;	
	private Composite coordsComposite;
	
	// x, y axis scalers
	private AxisScale axisScalerY = new LinearScale();
	/**
	 * Starts as IdentityScale. updateAxisScales replaces it and hands the same instance to all
	 * three canvases.
	 */
	private AxisScale axisScalerX = new IdentityScale();
	// the instrument the x scaler converts with
	private Instrument axisInstrument = null;

	//--------------------------------------------------------------------------------------------
	public DatasetPlotComposite(Composite parent, int style)
	{
		super(parent, style);

		// The lists must exist before initGUI and the setVisible calls below, because those calls
		// lead into refreshPlot.
		this.patternDataList = new ArrayList();
		this.errorDataList  = new ArrayList();
		this.peakDataList = new ArrayList();
		
		initGUI();
		
		// These calls change the project-wide options each time a composite is built. The refresh
		// that each call triggers is deferred with asyncExec.
		this.setVisible(DataType.BACKGROUND, false);
		this.setVisible(DataType.SIMULATED, false);
		this.setVisible(DataType.DATASET_CALCULATED, false);
		
		MessageService.getInstance().addObserver(this);
		
		// Accepts file drops. In SWT, FileTransfer delivers event.data as an array of file path
		// strings.
		DropTarget target = new DropTarget(this, DND.DROP_DEFAULT | DND.DROP_COPY);
		FileTransfer t = FileTransfer.getInstance();
		target.setTransfer(new Transfer[] { t });
		target.addDropListener(new DropTargetListener() 
		{
			public void dragEnter(DropTargetEvent event) 
			{
				// Turns a default drop into a copy so that the cursor shows copy feedback.
				if (event.detail == DND.DROP_DEFAULT) 				
					event.detail = DND.DROP_COPY;												
			}
			public void dragLeave(DropTargetEvent event) {}
			public void dragOperationChanged(DropTargetEvent event) 
			{
				if (event.detail == DND.DROP_DEFAULT) 				
					event.detail = DND.DROP_COPY;												
			}
			public void dragOver(DropTargetEvent event) {}
			public void dropAccept(DropTargetEvent event)  {}
			public void drop(DropTargetEvent event) 
			{
				// pass the dropped files to the dataset loading action
				Action loadDataSetAction = ActionHelper.findActionInMenu(Project.getInstance(),
						ProjectActionFactory.LOAD_DATASET_ID);
				// When the load action is not found in the menu, the drop is ignored.
				if (loadDataSetAction != null)
					loadDataSetAction.invoke(event.data);
			}
		});
	}
		
	//--------------------------------------------------------------------------------------------
	public Point getPlotSize()
	{		
		// The coordinate label row sits at the top, so the plot is the full width and the height
		// minus that row.
		return new Point(getSize().x, getSize().y - coordsComposite.getSize().y);		
	}
	
	//--------------------------------------------------------------------------------------------
	public ImageData getPlotScreenshot(int widthHint, int heightHint)
	{				
		// Copies the screen area below the label row into an image, then scales that image to
		// widthHint by heightHint with antialiasing and high-quality interpolation. Both GCs and
		// both images are disposed, and only the pixel data is returned.
		GC gc = new GC(this);		
		Image picImage = new Image(Display.getDefault(), getPlotSize().x, getPlotSize().y);
		// The source origin is (0, coordsHeight), which skips the label row.
		gc.copyArea(picImage, 0, coordsComposite.getSize().y);
		
		Image thumbImage = new Image(Display.getDefault(), widthHint, heightHint);
		GC thumbImageGC;
		thumbImageGC = new GC(thumbImage);
		thumbImageGC.setAntialias(SWT.ON);
		thumbImageGC.setInterpolation(SWT.HIGH);
		thumbImageGC.drawImage(picImage, 0, 0, picImage.getBounds().width, picImage.getBounds().height, 
				0, 0, widthHint, heightHint);
		
		// The pixel data is read before the image is disposed. A disposed image can no longer be
		// read.
		ImageData imageData = thumbImage.getImageData();
		
		gc.dispose();
		picImage.dispose();
		thumbImageGC.dispose();
		thumbImage.dispose();
		
		return imageData;
	}
	
	//--------------------------------------------------------------------------------------------
	public Data getPlotData()
	{
		return this.activeData;
	}
	
	//--------------------------------------------------------------------------------------------
	public Pattern getActivePattern()
	{
		// A Pattern is returned as is and a DataSet yields its active pattern. No data, or any
		// other Data type, gives null.
		if (getPlotData() == null) return null;
		else if (getPlotData() instanceof Pattern) return (Pattern)getPlotData();
		else if (getPlotData() instanceof DataSet) return ((DataSet)getPlotData()).getActivePattern();
		else return null;
	}

	//--------------------------------------------------------------------------------------------
	/**
	 * Sets the reference to the active data.
	 * 
	 * @param data data object
	 */
	public void setPlotData(Data data)
	{
		// Only stores the reference. The plot changes only on the next refreshPlot.
		this.activeData = data;
	}
	
	//--------------------------------------------------------------------------------------------
	public PeaksListModelFreePeaks getPeaksListModel()
	{
		return this.peaksListModel;
	}
	
	//--------------------------------------------------------------------------------------------
	public void setPeaksListModel(PeaksListModelFreePeaks model)
	{
		this.peaksListModel = model;
	}
		
	//--------------------------------------------------------------------------------------------
	/**
	 * Initializes the GUI.
	 */
	private void initGUI() 
	{
		// create main layout container
		GridLayout plotGridLayout = new GridLayout();
		// Zero spacing and zero margins let the three canvases touch, so their x axes line up edge
		// to edge.
		plotGridLayout.horizontalSpacing = 0;
		plotGridLayout.marginWidth = 0;
		plotGridLayout.verticalSpacing = 0;
		plotGridLayout.marginHeight = 0;
		this.setLayout(plotGridLayout);
		
		// create box for displaying coordinates
		coordsComposite = new Composite(this, SWT.NONE);
		// The label row fills the width but takes no spare height.
		coordsComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));				
		GridLayout coordsGridLayout = new GridLayout();
		coordsGridLayout.numColumns = 2;
		coordsComposite.setLayout(coordsGridLayout);
		labelX = new Label(coordsComposite, SWT.NONE);
		// Fixed 160-pixel width for each coordinate label.
		labelX.setLayoutData(new GridData(160, SWT.DEFAULT));
		labelY = new Label(coordsComposite, SWT.NONE);
		labelY.setLayoutData(new GridData(160, SWT.DEFAULT));								
		
		// create dataset plot canvas	
		plotCanvasDataset = new DatasetCanvas(this, this);
		plotCanvasDataset.setToolTipText("Dataset canvas");
				
		// Placeholder ranges, x 0..180 and y 0..1000, used until data supplies real ranges. Only
		// the x scale is moved to its default range here.
		plotCanvasDataset.getPlotScaleX().setPlotRangeDefault(0, 180);
		plotCanvasDataset.getPlotScaleY().setPlotRangeDefault(0, 1000);
		plotCanvasDataset.getPlotScaleX().defaultRange();
		// The dataset canvas is the only one that grabs spare height. The other two get their
		// heights from heightHint in updatePlotGeometry.
		plotDataGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		plotCanvasDataset.setLayoutData(plotDataGridData);
		
		plotCanvasDataset.addMouseMoveListener(new MouseMoveListener() 
		{
			@Override
			public void mouseMove(MouseEvent e) 
			{				
				// Converts the pixel into plot coordinates and then back into data units through
				// the inverse of each axis scaler. The message source is this anonymous listener,
				// not the composite.
				double plotX = axisScalerX.fromAxisValue(plotCanvasDataset.canvasToPlotX(e.x));
				double plotY = axisScalerY.fromAxisValue(plotCanvasDataset.canvasToPlotY(e.y));
				MessageService.getInstance().notifyObservers(new Message(this, 
						new MouseMoveEvent(plotX, plotY), null));
			}
		});
		
		plotCanvasDataset.addMouseListener(new MouseListener()
		{
			@Override
			public void mouseDoubleClick(MouseEvent e) {processMouseSelection(e);}
			@Override
			public void mouseDown(MouseEvent e) {}
			@Override
			public void mouseUp(MouseEvent e) {processMouseSelection(e);}	
		});
		
		plotCanvasDataset.addMouseWheelListener(new MouseWheelListener() 
		{
			@Override
			public void mouseScrolled(MouseEvent e) 
			{
				// refresh plot using mouse scroll
				double percentageX = 200.0 / plotCanvasDataset.getPlotArea().width;
			    // Zoom step as a percent of the plot size. For example, a width of 800 pixels
			    // gives 0.25, so the factor is (100 - 0.25) / 100 = 0.9975.
			    double percentageY = 200.0 / plotCanvasDataset.getPlotArea().height;
			    // Scroll counts above 1 zoom in. Counts below -1 zoom out, but only in ZOOM_MODE.
			    // Counts from -1 to 1 do nothing.
			    if(e.count > 1)
			    {
			        zoomIn(e.x, e.y, (100 - percentageX) / 100, (100 - percentageY) / 100);			        
			    }
			    else if(e.count < -1 && plotCanvasDataset.getDragMode() == PlotCanvas.DragMode.ZOOM_MODE)
			    {
			    	zoomIn(e.x, e.y, (100 + percentageX) / 100, (100 + percentageY) / 100);
			    }
			}
		});
		
		// create reflection plot canvas
		plotCanvasRefl = new ReflectionCanvas(this, this);
		plotCanvasRefl.setToolTipText("Reflection canvas");
		
		plotCanvasRefl.getPlotScaleX().setPlotRangeDefault(0, 180);
		plotCanvasRefl.getPlotScaleY().setPlotRangeDefault(0, 1000);
		// Fills the width. Its height comes only from heightHint, which is 0 while reflection
		// marks are hidden.
		reflGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		plotCanvasRefl.setLayoutData(reflGridData);
		
		// create error plot canvas (observed - calculated)
		plotCanvasError = new PlotCanvas(this);
		plotCanvasError.setToolTipText("Error canvas");
		
		plotCanvasError.getPlotScaleX().setPlotRangeDefault(0, 180);
		plotCanvasError.getPlotScaleY().setPlotRangeDefault(0, 1000);
		errorGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		plotCanvasError.setLayoutData(errorGridData);
		
		// Any resize redraws the canvases, but the ranges and layout stay as they are.
		this.addControlListener(new ControlListener() 
		{
			@Override
			public void controlResized(ControlEvent e) 
			{
				// Consumes one pending skip and returns without redrawing.
				if (justFullRepainted) 
				{
					justFullRepainted = false;
					return;
				}
				
				redrawPlot(false);
			}
			
			@Override
			public void controlMoved(ControlEvent e) {}
		});
		
		// The options are applied here once, and redrawPlot applies them again before every
		// repaint.
		Project project = Project.getInstance();
		DatasetPlotOptions plotOptions = project.displayOptions.datasetPlotOptions;
		plotCanvasDataset.setPlotOptions(plotOptions.getDataPlotOptions());
		plotCanvasRefl.setPlotOptions(plotOptions.getReflPlotOptions());
		plotCanvasError.setPlotOptions(plotOptions.getErrPlotOptions());
	}
	
	//--------------------------------------------------------------------------------------------
	void processMouseSelection(MouseEvent e)
	{
		// A double click resets both axes and skips peak handling.
		if (e.count == 2)
		{			
			// double click: initialize to default values
			refreshPlot(true, true);
			return;
		}
		
		Pattern pattern = getActivePattern();				
		// Peak handling needs a pattern with an instrument, because positions are converted to and
		// from d-spacing.
		if (pattern == null) return;
		if (pattern.getInstrument() == null) return;
		
		// get selected 2theta position
		double x = axisScalerX.fromAxisValue(plotCanvasDataset.canvasToPlotX(e.x));		
		double y = axisScalerY.fromAxisValue(plotCanvasDataset.canvasToPlotY(e.y));
		
		// get intensity for selected position
		DataPoint dataPoint = new DataPoint(x, 0);		
		DataPoint clPoint = pattern.getClosestPoint(dataPoint);		
		double intensity = clPoint.getYValue();
		
		// get d-spacing from position
		double dSpacing = getPlotData().getInstrument().getD(x);
		
		// Only single clicks edit peaks. Other click counts skip straight to the refresh below.
		if (e.count == 1)
		{
			// single click: select closest peak (if any)
				
			if (getPeaksListModel() != null)
			{
				// Every peak is deselected first, so at most one peak is selected after the click.
				List listPeaks = getPeaksListModel().getPeaksList();
				
				Iterator it = listPeaks.iterator();
				while (it.hasNext())
				{
					PeakFree peak = (PeakFree)it.next();
					peak.setSelected(false);
				}		
				this.selectedPeak = null;
					
				// Starts at twice the tolerance, so when no closest peak exists the test below
				// fails and the click goes to the add branch.
				double error = 2 * PEAK_SELECTION_TOLERANCE;
				PeakFree peak = getPeaksListModel().findClosestPeak(dSpacing);
				if (peak != null)
				{
					// The peak's d-spacing is turned into an x position so the distance is
					// measured in the same units as the click.
					double posSelected = getPlotData().getInstrument().getX(peak.getDSpacing());
					error = Math.abs(x - posSelected);
				}
				
				if (error < PEAK_SELECTION_TOLERANCE)
				{
					this.selectedPeak = peak;
					
					// In SWT, button 1 is the left button and button 3 is the right button. A
					// right click removes the peak only in EDIT_MODE.
					if (e.button == 1)
					{
						// left click
						peak.setSelected(true);
					}
					else if (e.button == 3 && getWorkingMode().equals(WorkingMode.EDIT_MODE))
					{				
						// right click - remove peak				
						getPeaksListModel().removePeak(peak);
					}				
				}
				else
				{
					// left click - add peak				
					if (e.button == 1 && getWorkingMode().equals(WorkingMode.EDIT_MODE))
					{					
						// A new peak is selected at once, but selectedPeak stays null for this
						// click.
						PeakFree p = getPeaksListModel().addPeak(dSpacing, intensity);
						p.setSelected(true);
					}
				}
			}
		}
		
		// Rebuilds all curves so the peak colors and any added or removed peak show up. The ranges
		// are kept because refreshPlot is not called.
		refreshData();
		updatePlotGeometry();
		redrawPlot(false);

		// Broadcasts the click in data units as both the message type and the content.
		MessageService.getInstance().notifyObservers(new Message(this, 
				new PlotClickEvent(x, y),
				new PlotClickEvent(x, y)));
	}
	
	//--------------------------------------------------------------------------------------------
	public void setWorkingMode(WorkingMode mode)
	{		
		// Refreshes without resetting ranges, so the current zoom is kept.
		this.workingMode = mode;
		refreshPlot(false, false);
	}
	
	//--------------------------------------------------------------------------------------------
	public WorkingMode getWorkingMode()
	{
		return this.workingMode;
	}
	
	//--------------------------------------------------------------------------------------------
	public void setViewMode(ViewMode mode)
	{		
		// refreshData overwrites this value whenever the data is a Pattern or a DataSet.
		this.viewMode = mode;		
	}
	
	//--------------------------------------------------------------------------------------------
	public ViewMode getViewMode()
	{
		return this.viewMode;
	}
	
	//--------------------------------------------------------------------------------------------
	public void setDragMode(PlotCanvas.DragMode dragMode)
	{
		// All three canvases share one drag mode, so pan and zoom stay in step.
		plotCanvasDataset.setDragMode(dragMode);
		plotCanvasRefl.setDragMode(dragMode);
		plotCanvasError.setDragMode(dragMode);
		
		// Any earlier hand cursor is disposed before a new one is created.
		if (plotCanvasDataset.getDragMode() == PlotCanvas.DragMode.PAN_MODE) 
		{			
			if (canvasCursor != null) canvasCursor.dispose();			
			canvasCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);
			plotCanvasDataset.setCursor(canvasCursor);
		}
		else
		{
			// A null cursor gives the canvas the default cursor again.
			plotCanvasDataset.setCursor(null);
		}
		
		redrawPlot(false);
	}
	
	//--------------------------------------------------------------------------------------------
	public PlotCanvas.DragMode getDragMode()
	{
		return plotCanvasDataset.getDragMode();
	}
	
	//--------------------------------------------------------------------------------------------
	public void toggleVisible(DataType dataType)
	{
		// Flips the flag in the shared project options. Every view that reads those options sees
		// the change.
		Project project = Project.getInstance();
		DisplayOptions displayOptions = project.displayOptions;
		DatasetPlotOptions options = displayOptions.datasetPlotOptions;
		PlotDataOptions dataOptions = options.getDataOptions(dataType);
		boolean visible = !dataOptions.isVisible();
		dataOptions.setVisible(visible);				
		
		// The refresh runs later on the UI thread, after this call returns.
		getDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				refreshPlot(false, false);
			}
		});
	}
	
	//--------------------------------------------------------------------------------------------
	public void setVisible(DataType dataType, boolean visible)
	{
		// Sets the flag rather than flipping it, then defers the refresh in the same way.
		final Project project = Project.getInstance();
		final DisplayOptions displayOptions = project.displayOptions;
		final DatasetPlotOptions options = displayOptions.datasetPlotOptions;		
		PlotDataOptions dataOptions = options.getDataOptions(dataType);
		dataOptions.setVisible(visible);				
		
		getDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				refreshPlot(false, false);
			}
		});
	}
	
	//--------------------------------------------------------------------------------------------
	public boolean isVisible(DataType dataType)
	{
		final Project project = Project.getInstance();
		final DisplayOptions displayOptions = project.displayOptions;
		final DatasetPlotOptions options = displayOptions.datasetPlotOptions;		
		PlotDataOptions dataOptions = options.getDataOptions(dataType);
		return dataOptions.isVisible();
	}
			
	//--------------------------------------------------------------------------------------------
	public String getAxisScaleModeX()
	{
		// The name string is matched exactly in updateAxisScales.
		final Project project = Project.getInstance();
		final DisplayOptions displayOptions = project.displayOptions;
		final DatasetPlotOptions options = displayOptions.datasetPlotOptions;	
		return options.getAxisScaleX();
	}
	
	//--------------------------------------------------------------------------------------------
	public void setAxisScaleModeX(String scaleName)
	{
		final Project project = Project.getInstance();
		final DisplayOptions displayOptions = project.displayOptions;
		final DatasetPlotOptions options = displayOptions.datasetPlotOptions;	
		// Only stores the name. The scaler is rebuilt on the next refreshData.
		options.setAxisScaleX(scaleName);
	}
	
	//--------------------------------------------------------------------------------------------
	AxisScale getAxisScalerX()
	{
		return this.axisScalerX;
	}
	
	//--------------------------------------------------------------------------------------------
	public String getAxisScaleModeY()
	{
		final Project project = Project.getInstance();
		final DisplayOptions displayOptions = project.displayOptions;
		final DatasetPlotOptions options = displayOptions.datasetPlotOptions;	
		return options.getAxisScaleY();
	}
	
	//--------------------------------------------------------------------------------------------
	public void setAxisScaleModeY(String scaleName)
	{
		final Project project = Project.getInstance();
		final DisplayOptions displayOptions = project.displayOptions;
		final DatasetPlotOptions options = displayOptions.datasetPlotOptions;	
		options.setAxisScaleY(scaleName);
	}
	
	//--------------------------------------------------------------------------------------------
	AxisScale getAxisScalerY()
	{
		return this.axisScalerY;
	}
	
	//--------------------------------------------------------------------------------------------
	private void updateAxisScales()
	{		
		// Mode names come from the project options and are compared with the names of the current
		// scalers.
		String scaleModeX = getAxisScaleModeX();
		String scaleModeY = getAxisScaleModeY();		
		
		// Scalers are rebuilt only when a mode name differs from the current scaler's name or the
		// data has another instrument. They need data with an instrument, and an unknown name keeps
		// the old scaler.
		if (scaleModeX.equals(this.axisScalerX.getName()) && 
				scaleModeY.equals(this.axisScalerY.getName()) &&
				(getPlotData() == null || getPlotData().getInstrument() == this.axisInstrument)) return;
					
		// Without data or an instrument, the current scalers stay in place.
		if (getPlotData() == null) return;		
		Instrument instrument = getPlotData().getInstrument();
		if (instrument == null) return;
		// Remembering the instrument makes a later data switch to another instrument rebuild the
		// scalers.
		this.axisInstrument = instrument;
		
		// With an unknown name the early-return test never passes, so this path runs again on
		// every refresh.
		if (scaleModeX.equals("original"))
		{
			this.axisScalerX = new IdentityScale();
		}
		else if (scaleModeX.equals("d space"))
		{
			this.axisScalerX = new DSpaceScale(instrument);
		}
		else if (scaleModeX.equals("Q space"))
		{
			this.axisScalerX = new QSpaceScale(instrument);
		}
		else if (scaleModeX.equals("1/d space"))
		{
			this.axisScalerX = new ReciprocalDSpaceScale(instrument);
		}
		else if (scaleModeX.equals("1/d^2 space"))
		{
			this.axisScalerX = new ReciprocalD2Scale(instrument);
		}
		
		// All three canvases share the same x scaler instance, so their x positions stay aligned.
		plotCanvasDataset.getPlotScaleX().setAxisScaler(this.axisScalerX);
		plotCanvasError.getPlotScaleX().setAxisScaler(this.axisScalerX);
		plotCanvasRefl.getPlotScaleX().setAxisScaler(this.axisScalerX);
		
		if (scaleModeY.equals("linear"))
		{
			this.axisScalerY = new LinearScale();
		}
		else if (scaleModeY.equals("logarithmic"))
		{
			this.axisScalerY = new LogScale();
		}
		else if (scaleModeY.equals("square root"))
		{
			this.axisScalerY = new SqrtScale();
		}
		
		// Only the dataset canvas receives the y scaler. The reflection and error canvases keep
		// their own y scaling.
		plotCanvasDataset.getPlotScaleY().setAxisScaler(this.axisScalerY);
	}
	
	//--------------------------------------------------------------------------------------------
	String getLabelX()
	{
		String labelX = "";

		// The "original" scale uses the measurement label of the active data, or a fixed 2θ label
		// when there is no data. Other scales use the unit label of the scaler.
		if (getAxisScalerX().getName().equals("original"))
		{			
			if (this.activeData != null) 
			{
				labelX = activeData.getMeasurement().getLabel();
			}
			else
			{
				labelX = "2\u03b8 [\u00b0]";
			}
		}
		else
		{
			labelX = getAxisScalerX().getUnitLabel();
		}
		
		return labelX;
	}
	
	//--------------------------------------------------------------------------------------------
	String getLabelY()
	{
		String labelY = "";
		// The y label is the same for every scale mode.
		labelY = "Intensity (a.u.)";		
		return labelY;
	}
	
	//--------------------------------------------------------------------------------------------
	/**
	 * Refreshes plot for specified screen zoom box (in canvas coords)
	 * 
	 * @param zoomRect screen box
	 */
	public void zoomIn(Rectangle zoomRect)
	{
		// This guard tests the canvas's current drag rectangle, not zoomRect.
		if (plotCanvasDataset.getDragRect().isEmpty()) return;
		
		// get zoom rectangle position in display coordinates		
		int x1 = zoomRect.x;
		int y1 = zoomRect.y;
		int x2 = x1 + zoomRect.width;
		int y2 = y1 + zoomRect.height;
		
		// reorder coordinates
		int xMins = x1 < x2 ? x1 : x2;
		int xMaxs = x1 < x2 ? x2 : x1;
		int yMaxs = y1 > y2 ? y1 : y2;
		int yMins = y1 > y2 ? y2 : y1;
		
		// get initial plot area range 
		double yMinr = plotCanvasDataset.getPlotRangeYFull().min;
		double yMaxr = plotCanvasDataset.getPlotRangeYFull().max;
		double xMinr = plotCanvasDataset.getPlotScaleX().getPlotRangeFull().min;
		double xMaxr = plotCanvasDataset.getPlotScaleX().getPlotRangeFull().max;
		
		// calculate new plot range from zoom rectangle
		double xMin = plotCanvasDataset.canvasToPlotX(xMins);
		double xMax = plotCanvasDataset.canvasToPlotX(xMaxs);
		// Canvas y grows downward, so the bottom pixel yMaxs gives the lower plot value.
		double yMin = plotCanvasDataset.canvasToPlotY(yMaxs);
		double yMax = plotCanvasDataset.canvasToPlotY(yMins);
		
		// The new range is clamped so it never extends past the full data range.
		if (yMin < yMinr) yMin = yMinr;		
		if (yMax > yMaxr) yMax = yMaxr;
		if (xMin < xMinr) xMin = xMinr;
		if (xMax > xMaxr) xMax = xMaxr;
		
		// update plot ranges
		plotCanvasDataset.getPlotScaleX().setPlotRange(xMin, xMax);		
		plotCanvasRefl.getPlotScaleX().setPlotRange(xMin, xMax);
		plotCanvasError.getPlotScaleX().setPlotRange(xMin, xMax);		
		plotCanvasDataset.getPlotScaleY().setPlotRange(yMin, yMax);		
		
		// Height ratio of the error canvas to the dataset canvas. The dataset limits are first
		// taken out of the y scaler's space, because the error canvas has no y scaler, and then
		// multiplied by this ratio. For example, 100 over 400 pixels gives 0.25, so values 0 and
		// 1000 become 0 and 250.
		double pRatio = (double)plotCanvasError.getPlotArea().height / 
			plotCanvasDataset.getPlotArea().height;
		double fMin = axisScalerY.fromAxisValue(yMin);
		double fMax = axisScalerY.fromAxisValue(yMax);
		plotCanvasError.setUserRangeY(fMin * pRatio, fMax * pRatio);
		
		// update plot scales and paint data
		plotCanvasDataset.updateScale();
		plotCanvasRefl.updateScale();
		plotCanvasError.updateScale();
		plotCanvasDataset.refreshPlotData();
		plotCanvasRefl.refreshPlotData();
		plotCanvasError.refreshPlotData();
		
		redrawPlot(false);
	}
	
	//--------------------------------------------------------------------------------------------
	/**
	 * Zooms into plot at specified screen location (in canvas coords)
	 * 
	 * @param xSel the mouse x location in canvas coordinates
	 * @param ySel the mouse y location in canvas coordinates
	 * @param xZoomPercent x zoom factor (1 -> no zoom)
	 * @param yZoomPercent y zoom factor (1 -> no zoom)
	 */
	public void zoomIn(int xSel, int ySel, double xZoomPercent, double yZoomPercent)
	{		
		// get selected location (in user coordinates) after mouse scroll
		double xUser = plotCanvasDataset.canvasToUserX(xSel);
		double yUser = plotCanvasDataset.canvasToUserY(ySel);
		
		// get current plot scale user range
		DoubleRange rangeX = plotCanvasDataset.getPlotScaleX().getUserRange();		
		DoubleRange rangeY = plotCanvasDataset.getPlotScaleY().getUserRange();
		
		// get full plot scale user range
		DoubleRange rangeXFull = plotCanvasDataset.getPlotScaleX().getUserRangeFull();
		DoubleRange rangeYFull = plotCanvasDataset.getUserRangeFullY();
		
		// get zoom in factor based on mouse selection
		double lZoomXFactor = 1 - (1 - xZoomPercent) * (1 - (rangeX.max - xUser) / (rangeX.max - rangeX.min));
		double rZoomXFactor = 1 - (1 - xZoomPercent) * (1 - (xUser - rangeX.min) / (rangeX.max - rangeX.min));
		double xMin = (xUser - lZoomXFactor * (xUser - rangeX.min));
		double xMax = (xUser + rZoomXFactor * (rangeX.max - xUser));
		
		// Same split for y, where tZoomYFactor scales the side below the cursor and bZoomYFactor
		// the side above it.
		double tZoomYFactor = 1 - (1 - yZoomPercent) * (1 - (rangeY.max - yUser) / (rangeY.max - rangeY.min));
		double bZoomYFactor = 1 - (1 - yZoomPercent) * (1 - (yUser - rangeY.min) / (rangeY.max - rangeY.min));
		double yMin = (yUser - tZoomYFactor * (yUser - rangeY.min));
		double yMax = (yUser + bZoomYFactor * (rangeY.max - yUser));
				
		// keep zoom back inside data range
		double rangeMinX = rangeXFull.min;
		double rangeMaxX = rangeXFull.max;
		
		double rangeMinY = rangeYFull.min;
		double rangeMaxY = rangeYFull.max;
		
		// Zooming out uses factors above 1, and this clamp stops the range at the full data range.
		if (yMin < rangeMinY) yMin = rangeMinY;		
		if (yMax > rangeMaxY) yMax = rangeMaxY;
		if (xMin < rangeMinX) xMin = rangeMinX;
		if (xMax > rangeMaxX) xMax = rangeMaxX;
		
		// update plot ranges
		plotCanvasDataset.getPlotScaleX().setUserRange(xMin, xMax);
		plotCanvasRefl.getPlotScaleX().setUserRange(xMin, xMax);
		plotCanvasError.getPlotScaleX().setUserRange(xMin, xMax);		
		// The dataset y range is set through the canvas, not through its scale object.
		plotCanvasDataset.setUserRangeY(yMin, yMax);		
		
		// calculate new range for error canvas 
		double pRatio = (double)plotCanvasError.getPlotArea().height / 
			plotCanvasDataset.getPlotArea().height;
		plotCanvasError.setUserRangeY(yMin * pRatio, yMax * pRatio);
		
		// update plot scales and paint data
		plotCanvasDataset.updateScale();
		plotCanvasRefl.updateScale();
		plotCanvasError.updateScale();
		plotCanvasDataset.refreshPlotData();
		plotCanvasRefl.refreshPlotData();
		plotCanvasError.refreshPlotData();
		
		redrawPlot(false);
	}
	
	//--------------------------------------------------------------------------------------------
	/**
	 * Updates/refreshes plot geometry.
	 */
	void updatePlotGeometry()
	{					
		// Reads the current visibility options, so this must run after any change to the options
		// for the layout to match them.
		Project proj = Project.getInstance();
		DisplayOptions displayOptions = proj.displayOptions;
		DatasetPlotOptions options = displayOptions.datasetPlotOptions;				

		PlotDataOptions reflOptions = options.getDataOptions(DataType.REFL_MARKS);
		PlotDataOptions errOptions  = options.getDataOptions(DataType.ERROR);
		
		// With no data, the mode is treated as experimental, so the error canvas visibility then
		// depends on the options and the view mode alone.
		DataMode dataMode = getPlotData() == null ? DataMode.EXPERIMENTAL : getPlotData().getDataMode();
		
		// The error canvas appears only in PATTERN view and only for data that is not simulated.
		// The reflection canvas needs PATTERN view only.
		boolean showError = errOptions.isVisible() && getViewMode() == ViewMode.PATTERN &&
				dataMode != DataMode.SIMULATED;
		boolean showRefl = reflOptions.isVisible() && getViewMode() == ViewMode.PATTERN;
						
		// setup plot axes depending on which plot canvases are visible
		if (showRefl && showError)
		{
			// Reflections and errors are both shown, so the error canvas at the bottom carries the
			// x axis.
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setAxisMarginOut(0);			
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLine(false);
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLabel(false);
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisScale(false);
			plotCanvasDataset.getAxis(PlotAxis.Position.Y_LEFT).setAxisLabel(getLabelY());
			
			plotCanvasRefl.getAxis(PlotAxis.Position.SECONDARY).setAxisMarginOut(0);
			plotCanvasRefl.getAxis(PlotAxis.Position.SECONDARY).setDrawAxisLine(false);
			plotCanvasRefl.getAxis(PlotAxis.Position.PRIMARY).setAxisMarginOut(0);
			plotCanvasRefl.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLine(false);
			plotCanvasRefl.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLabel(false);
			plotCanvasRefl.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisScale(false);
			plotCanvasRefl.getAxis(PlotAxis.Position.Y_LEFT).setDrawAxisLabel(false);
			
			plotCanvasError.getAxis(PlotAxis.Position.SECONDARY).setAxisMarginOut(0);
			plotCanvasError.getAxis(PlotAxis.Position.SECONDARY).setDrawAxisLine(false);
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setAxisMarginOut(30);
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLine(true);
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLabel(true);
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisScale(true);		
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setAxisLabel(getLabelX());
		}
		else if (showRefl && !showError)
		{
			// Only reflections are shown, so the reflection canvas carries the x axis and its
			// label.
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setAxisMarginOut(0);			
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLine(false);
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLabel(false);
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisScale(false);
			plotCanvasDataset.getAxis(PlotAxis.Position.Y_LEFT).setAxisLabel(getLabelY());
			
			plotCanvasRefl.getAxis(PlotAxis.Position.PRIMARY).setAxisMarginOut(30);
			plotCanvasRefl.getAxis(PlotAxis.Position.SECONDARY).setAxisMarginOut(0);
			plotCanvasRefl.getAxis(PlotAxis.Position.SECONDARY).setDrawAxisLine(false);		
			plotCanvasRefl.getAxis(PlotAxis.Position.Y_LEFT).setDrawAxisLabel(false);
			plotCanvasRefl.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLine(true);
			plotCanvasRefl.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLabel(true);
			plotCanvasRefl.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisScale(true);		
			plotCanvasRefl.getAxis(PlotAxis.Position.PRIMARY).setAxisLabel(getLabelX());
			
		}
		else if (!showRefl && showError)
		{
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setAxisMarginOut(0);			
			// Only errors are shown. The dataset keeps its axis line as a divider, and the error
			// canvas carries the label and scale.
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLine(true);
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLabel(false);
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisScale(false);
			plotCanvasDataset.getAxis(PlotAxis.Position.Y_LEFT).setAxisLabel(getLabelY());
			
			plotCanvasError.getAxis(PlotAxis.Position.SECONDARY).setAxisMarginOut(0);			
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setAxisMarginOut(30);
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLine(true);
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLabel(true);
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisScale(true);		
			plotCanvasError.getAxis(PlotAxis.Position.PRIMARY).setAxisLabel(getLabelX());
		}
		else
		{
			// only dataset is visible
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setAxisMarginOut(30);			
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLine(true);
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisLabel(true);
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setDrawAxisScale(true);
			plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).setAxisLabel(getLabelX());
			plotCanvasDataset.getAxis(PlotAxis.Position.Y_LEFT).setAxisLabel(getLabelY());
		}	
					
		// calculate margins for canvases
		int heightCanvas = getSize().y;
		
		// The reflection margin drops to 0 when the error canvas sits below it.
		int reflMarginY   = (int)(YOFFSET_PERC * heightCanvas / 100.0);
		if(showError)
		{
			reflMarginY = 0;
		}
			
		int errMarginY  = (int)(YOFFSET_PERC * heightCanvas / 100.0);		
		// The row height is the mark size taken as a percent of the composite height, with integer
		// division. For example, mark size 3 and height 600 give 18 pixels.
		plotCanvasRefl.reflHeight = reflOptions.getMarkSize() * heightCanvas / 100;
		
		// reserve space for displaying reflections
		int reflCount = 0;
		// Without a pattern there are no reflection rows, and the area shrinks to its margins.
		Pattern pattern = getActivePattern();
		if (pattern != null) 
		{
			reflCount = pattern.getStructureFactorsList().size();
		}
				
		// Uses the axis margins set above, so it must come after the axis setup. For example, 2
		// rows of 18 pixels, primary margin 30, secondary 0 and reflection margin 12 give 78.
		int reflAreaHeight = reflCount * plotCanvasRefl.reflHeight + 
			((PlotCanvas)plotCanvasRefl).getAxis(PlotAxis.Position.PRIMARY).getAxisMarginOut() +
			((PlotCanvas)plotCanvasRefl).getAxis(PlotAxis.Position.SECONDARY).getAxisMarginOut() + 
			reflMarginY;
		
		// Room for the x axis label when the reflection canvas is the bottom canvas. For example,
		// a font size of 10 gives 40 pixels.
		int lblWidth = 4 * ((PlotCanvas)plotCanvasDataset).getPlotOptions().axesFontSize;				
		// A height hint of 0 collapses a hidden canvas.
		reflGridData.heightHint = showRefl ? reflAreaHeight + (showError ? 0 : lblWidth) : 0;
		// The error canvas takes 20 percent of the composite height.
		errorGridData.heightHint = showError ? heightCanvas * 20 / 100 : 0;
		
		// resize plot area
		this.layout();
		
		((PlotCanvas)plotCanvasDataset).resizePlotArea();		
		((PlotCanvas)plotCanvasRefl).resizePlotArea();
		// The first layout applies the new height hints, so each plot area is recomputed from the
		// new canvas size before the final layout.
		plotCanvasError.resizePlotArea();
		
		this.layout();
		
		// stack the reflection marks, one row per reflection list
		for (int i = 0; i < ((PlotCanvas)plotCanvasRefl).getPainter().getDataNumber(); i++)
		{
			// Row i is placed from the bottom upward. For example, margin 0, 2 rows and 18 pixels
			// put row 0 at 27 and row 1 at 9.
			int yOff = reflMarginY + reflCount * plotCanvasRefl.reflHeight - plotCanvasRefl.reflHeight / 2; 
			// Each later row moves up by one row height. The marks are drawn at half the row
			// height minus 2, which is 7 for an 18-pixel row.
			yOff = yOff - plotCanvasRefl.reflHeight * i;
			((PlotCanvas)plotCanvasRefl).getPainter().getPlotData(i).setPixelOffsetY(yOff);
			((PlotCanvas)plotCanvasRefl).getPainter().getPlotData(i).getOptions().
				setMarkSize(plotCanvasRefl.reflHeight / 2 - 2);			
		}
		
		// position errors at center and limit its vertical position
		Rectangle area = new Rectangle(plotCanvasError.getPlotArea().x,											
				plotCanvasError.getPlotArea().y + errMarginY,
				plotCanvasError.getPlotArea().width,
				plotCanvasError.getPlotArea().height - 2 * errMarginY);		
		// Error curves are centered vertically and clipped to the plot area with errMarginY
		// trimmed from its top and bottom.
		Iterator it = errorDataList.iterator();
		while (it.hasNext())
		{
			PlotData data = (PlotData)it.next();
			// Half the plot area height moves the zero line of each error curve to the vertical
			// middle.
			data.setPixelOffsetY(plotCanvasError.getPlotArea().height / 2);
			data.setClippingArea(area);			
		}		
	}
	
	//--------------------------------------------------------------------------------------------
	/**
	 * Refreshes plot data.
	 */
	private void refreshData()
	{						
		// Rebuilds every curve from scratch and then copies the ranges of the dataset canvas to
		// the other two canvases.
		Project project = Project.getInstance();
		DisplayOptions displayOptions = project.displayOptions;		
		DatasetPlotOptions plotOptions = displayOptions.datasetPlotOptions;				
		
		// remove previous data
		plotCanvasDataset.clear();
		plotCanvasRefl.clear();
		plotCanvasError.clear();
		this.patternDataList.clear();
		this.errorDataList.clear();
		this.peakDataList.clear();	
		
		// update axes scaling modes
		updateAxisScales();
				
		// The canvases are still refreshed so that they show empty instead of old data.
		if (getPlotData() == null) 
		{
			plotCanvasDataset.refreshPlotData();
			plotCanvasRefl.refreshPlotData();
			plotCanvasError.refreshPlotData();
			return;
		}
			
		// Positions need an instrument, so data without one is also shown empty.
		if (getPlotData().getInstrument() == null)
		{
			plotCanvasDataset.refreshPlotData();
			plotCanvasRefl.refreshPlotData();
			plotCanvasError.refreshPlotData();
			return;
		}		
					
		// get list of patterns to plot
		Instrument instrument = getPlotData().getInstrument();		
		// Set only when the data is a single Pattern. The pattern-only curves below depend on it.
		Pattern pattern = null;
		List patternList = new ArrayList();
		if (getPlotData() instanceof Pattern)
		{			
			Pattern p = (Pattern)getPlotData();
			pattern = p;
			patternList.add(p);			
			// This overrides any view mode set by a caller, so the mode always follows the data
			// type.
			setViewMode(ViewMode.PATTERN);
		}
		else if (getPlotData() instanceof DataSet)
		{			
			DataSet ds = (DataSet)getPlotData();
			Iterator it = ds.patternList().iterator();
			while (it.hasNext()) 
			{
				Pattern p = (Pattern)it.next(); 
				// Disabled patterns of a data set are left out of both the range and the plot.
				if (p.isEnabled())
				{
					patternList.add(p);					
				}
			}
			setViewMode(ViewMode.DATASET);
		}
									
		// Data that is neither a Pattern nor a DataSet always ends here, whatever the earlier view
		// mode was.
		if ((getViewMode() == ViewMode.PATTERN) && (pattern == null))
		{
			plotCanvasDataset.refreshPlotData();
			plotCanvasRefl.refreshPlotData();
			plotCanvasError.refreshPlotData();			
			return;
		}
		else if ((getViewMode() == ViewMode.DATASET) && (patternList.size() <= 0))
		{
			plotCanvasDataset.refreshPlotData();
			plotCanvasRefl.refreshPlotData();
			plotCanvasError.refreshPlotData();			
			return;
		}
		
		DoublePair range = null;
		double rangeMinY = 0;
		double rangeMaxY = 0;
		
		PlotDataOptions datasetOpt     = plotOptions.getDataOptions(DataType.DATASET);
		PlotDataOptions caldatasetOpt  = plotOptions.getDataOptions(DataType.DATASET_CALCULATED);
		PlotDataOptions observedOpt    = plotOptions.getDataOptions(DataType.EXPERIMENTAL);
		PlotDataOptions simulatedOpt   = plotOptions.getDataOptions(DataType.SIMULATED);
		PlotDataOptions calculatedOpt  = plotOptions.getDataOptions(DataType.CALCULATED);
		PlotDataOptions backgroundOpt  = plotOptions.getDataOptions(DataType.BACKGROUND);
		PlotDataOptions enabledOpt	   = plotOptions.getDataOptions(DataType.PHASES);
		PlotDataOptions errorOpt	   = plotOptions.getDataOptions(DataType.ERROR);
		PlotDataOptions reflOpt        = plotOptions.getDataOptions(DataType.REFL_MARKS);		
		
		// Reflection marks keep a fixed look and a mark size range of 2 to 10. A stored size below
		// 2 is raised to 3.
		reflOpt.setEditableColor(false);
		reflOpt.setEditablePlotStyle(false);
		reflOpt.setEditablePlotMark(false);		
		reflOpt.setMinMarkSize(2);
		reflOpt.setMaxMarkSize(10);
		if (reflOpt.getMarkSize() < 2)
		{
			reflOpt.setMarkSize(3);
		}
		
		// calculate y-range
		for (int i = 0; i < patternList.size(); i++)
		{
			// The first pattern seeds the y range, and later patterns can only widen it.
			Pattern p = (Pattern)patternList.get(i);						
			if (observedOpt.isVisible())
			{
				range = p.getActiveRangeExp();				
				if (i == 0 || range.getMin() < rangeMinY) rangeMinY = range.getMin();
				if (i == 0 || range.getMax() > rangeMaxY) rangeMaxY = range.getMax();
			}
			if (calculatedOpt.isVisible())
			{
				range = p.getActiveRangeCalc();
				// Calculated data seeds the range only when observed data is hidden. When neither
				// is visible the range stays 0..0 and the offset becomes 0.
				if ((i == 0 && !observedOpt.isVisible()) || range.getMin() < rangeMinY) rangeMinY = range.getMin();
				if ((i == 0 && !observedOpt.isVisible()) || range.getMax() > rangeMaxY) rangeMaxY = range.getMax();
			}
		} 
		
		// calculate y-offset for datasets
		double yRange = rangeMaxY - rangeMinY;
		// Offset percent from the dataset plot options, spread evenly over the patterns.
		double offPerc = ((PlotCanvas)plotCanvasDataset).getPlotOptions().getyScaleOffset();
		double offset = (offPerc / 100) * yRange;
		// Per-pattern step. For example, a range of 0..1000 and 50 percent give 500, and with 4
		// patterns the step is 125.
		offset = (offset / patternList.size());
		// A single pattern is never shifted. In a data set, the step is converted into the y
		// scaler's axis space.
		if (getViewMode() == ViewMode.PATTERN) offset = 0;
		else offset = getAxisScalerY().toAxisValue(offset);
						
		// add all patterns to data array
		for (int i = 0; i < patternList.size(); i++)
		{
			Pattern p = (Pattern)patternList.get(i);
			
			
			// Simulated patterns have no observed curve to draw.
			if (observedOpt.isVisible() && p.getDataMode() != DataMode.SIMULATED)
			{
				PlotData data = new PatternPlotData(instrument, p, DataType.EXPERIMENTAL);
				patternDataList.add(data);
				
				if (getViewMode() == ViewMode.PATTERN)
				{
					// In PATTERN view the curve uses the observed style. In DATASET view it uses
					// the dataset style with a palette color picked by the pattern index.
					data.setOptions(observedOpt);
				}
				else
				{				
					data.setOptions(datasetOpt);
					data.getOptions().setDataColor(datasetOpt.getPalette().getColor(i));
				}
				// Earlier patterns sit higher. With 4 patterns and a step of 125, pattern 0 is
				// shifted by 500 and pattern 3 by 125.
				data.setOffsetY((patternList.size() - i) * offset);				
				((PlotCanvas)plotCanvasDataset).getPainter().addPlotData(data);
			}
		}
		
		// add all calculated patterns
		for (int i = 0; i < patternList.size(); i++)
		{
			Pattern p = (Pattern)patternList.get(i);
			// In DATASET view every pattern here is already enabled, so this test matters only for
			// a single pattern.
			if (p.isEnabled())
			{
				// A calculated curve is drawn for simulated patterns always, and otherwise when
				// the option for the current view is visible.
				if ((getViewMode() == ViewMode.PATTERN && calculatedOpt.isVisible()) ||
						p.getDataMode() == DataMode.SIMULATED ||
						(getViewMode() == ViewMode.DATASET && caldatasetOpt.isVisible()))
				{
					PlotData data = new PatternPlotData(instrument, p, DataType.CALCULATED);
					patternDataList.add(data);
					
					if (getViewMode() == ViewMode.PATTERN)
					{
						data.setOptions(calculatedOpt);					
					}
					else
					{	
						data.setOptions(datasetOpt);					
						data.getOptions().setDataColor(datasetOpt.getPalette().getColor(i));
						// Calculated curves in a data set are drawn as lines so they stand apart
						// from the observed curves.
						data.getOptions().setPlotStyle(PlotStyle.LINE);				
					}
					data.setOffsetY((patternList.size() - i) * offset);				
					data.setShowLegend(false);
					((PlotCanvas)plotCanvasDataset).getPainter().addPlotData(data);	
				}
			}
		}
		
		// These curves belong to a single pattern only. The offset here is 0 because the view is
		// PATTERN.
		if (getViewMode() == ViewMode.PATTERN && pattern != null)
		{
			if (simulatedOpt.isVisible())
			{
				PlotData data = new PatternPlotData(instrument, pattern, DataType.SIMULATED);
				patternDataList.add(data);
				data.setOptions(simulatedOpt);
				data.getOptions().setDataColor(simulatedOpt.getDataColor());
				data.setOffsetY(offset);				
				data.setShowLegend(false);
				((PlotCanvas)plotCanvasDataset).getPainter().addPlotData(data);				
			}
			
			if (backgroundOpt.isVisible())
			{
				PlotData data = new PatternPlotData(instrument, pattern, DataType.BACKGROUND);
				patternDataList.add(data);
				data.setOptions(backgroundOpt);
				data.getOptions().setDataColor(backgroundOpt.getDataColor());
				data.setOffsetY(offset);				
				data.setShowLegend(false);
				((PlotCanvas)plotCanvasDataset).getPainter().addPlotData(data);				
			}
			
			if (enabledOpt.isVisible())
			{
				// generate a data vector for every phase in pattern
				Set<Integer> phaseIndices = pattern.getOptValueIndices();
				Iterator<Integer> iter = phaseIndices.iterator();								
				
				while (iter.hasNext())
				{
					Integer idx = iter.next();
					String phaseName = pattern.getLabel();
					// The name comes from the first structure factor list with the same phase
					// index, falling back to the pattern label.
					Optional<StructureFactorList> opt = pattern.getStructureFactorsList().stream()
						.filter(p -> {if (p.getPhaseIndex() == idx.intValue()) return true;	else return false;})
						.findFirst();
					if (opt.isPresent())
					{
						phaseName = opt.get().getShortLabel() + " " + opt.get().getLabel();
					}
					PlotData data = new PatternPlotData(instrument, pattern, DataType.PHASES, idx, phaseName);
					patternDataList.add(data);
					data.setOptions(enabledOpt);
					// Colors are picked by phase index, the same way as the reflection marks, so a
					// phase curve and its marks match.
					data.getOptions().setDataColor(enabledOpt.getPalette().getColor(idx));
					data.setOffsetY(offset);
					data.setShowLegend(true);
					((PlotCanvas)plotCanvasDataset).getPainter().addPlotData(data);
				}
			}
						
			if (errorOpt.isVisible())
			{
				// Error curves are collected here and only given to the error canvas at the end,
				// where they cannot be panned vertically.
				PlotData data = new PatternPlotData(instrument, pattern, DataType.ERROR);
				errorDataList.add(data);
				data.setPanY(false);
				data.setOptions(errorOpt);
			}
			
			if (reflOpt.isVisible())
			{
				// Each structure factor list becomes one row of marks on the reflection canvas.
				for (int i = 0; i < pattern.getStructureFactorsList().size(); i++)
				{
					StructureFactorList sfList = pattern.getStructureFactorsList().get(i);
					PlotData data = new ReflectionPlotData(instrument, sfList);
					((PlotCanvas)plotCanvasRefl).getPainter().addPlotData(data);
					data.setPanY(false);
					data.setOptions(reflOpt);
					data.getOptions().setDataColor(enabledOpt.getPalette().getColor(sfList.getPhaseIndex()));
				}
			}
			
			// Text labels are placed on the dataset canvas for the reflections of each list.
			if (plotOptions.getDataPlotOptions().showText())
			{
				for (StructureFactorList sfl : pattern.getStructureFactorsList())
				{
					List<StructureFactor> sfacList;					
					// The sort decides which reflections come first and so which ones get labels.
					if (plotOptions.reflLabelsSortOnDspacing)
					{
						sfl.sortByDSpacing();
					}
					else
					{
						sfl.sortByIntensity();
					}
					sfacList = sfl.getStructureFactors();
									
					// The number of labels is the smaller of the list size and the configured
					// maximum. For example, 50 reflections with a maximum of 20 give 20 labels.
					int reflCount = sfacList.size(); 
					if (plotOptions.reflectionLabelsMaxNumber <=  sfacList.size())
					{
						reflCount = plotOptions.reflectionLabelsMaxNumber;
					}
					
					for (int k = 0; k < reflCount; k++)
					{
						StructureFactor sfac = sfl.getStructureFactors().get(k);						
						// Each reflection's d-spacing is turned into an x position.
						double x = instrument.getX(sfac.getReflection().getDSpacing());
						
						//get closest observed/calculated pattern points
						DataPoint dp = new DataPoint(x, 0);
						DataPoint mDp = pattern.getClosestPeakPoint(dp, 10);
						double y =  mDp.getYValue();
						double yCal = mDp.getYCalc();
						// The label sits at the larger of the observed and calculated intensity,
						// so it stays above both curves.
						if(y > yCal)
						{
							y = y;							
						}
						else
						{
							y = yCal;
						}
										
						String text;
						// Any unlisted format falls to the default branch, which gives the same
						// text as LABEL_HKL.
						switch (plotOptions.reflLabelsFormat)
						{							
							case HKL:
								text = sfac.getReflection().hkl().toString();
								break;							
							case LABEL:
								text = sfl.getLabel();
								break;							
							case SHORT_LABEL:
								text = sfl.getShortLabel();
								break;						
							case SHORT_LABEL_HKL:
								text = sfl.getShortLabel() + " - " + sfac.getReflection().hkl();
								break;
							case LABEL_HKL:
							default:
								text = sfl.getLabel() + " - " + sfac.getReflection().hkl();
								break;							
						}
						
						// The text box is centered on (x, y) and uses the configured label
						// orientation.
						AxisSettings plotText = new AxisSettings(text, x, y, SWT.CENTER, SWT.CENTER,
								plotOptions.reflectionLabelsOrientation);
						((PlotCanvas)plotCanvasDataset).addTextBox(plotText);
					}					
				}
			}			
		}		
		
		// plot free peaks of the active pattern
		if (pattern != null && getPeaksListModel() != null) 
		{
			// Peaks appear only when the peaks list is enabled. They are drawn for a single
			// pattern only, because pattern is null in DATASET view.
			if (getPeaksListModel().isEnabled())
			{
				List listPeaks = getPeaksListModel().getPeaksList();
				
				Iterator it = listPeaks.iterator();
				while (it.hasNext())
				{
					PeakFree peak = (PeakFree)it.next();
					
					// Peaks are stored by d-spacing and are placed through the instrument's
					// position conversion.
					double posTheta = instrument.getX(peak.getDSpacing());					
					DataPoint dataPoint = new DataPoint(posTheta, 0);
					
					DataPoint clPoint = pattern.getClosestPoint(dataPoint);
					
					double y0;
					double y1 = clPoint.getYValue();
					// Each peak is a vertical line from the background up to the observed
					// intensity, with the base floored at 1. For example, a background of 0.4
					// gives a base of 1.
					if (clPoint.getBackground() > 1) y0 = clPoint.getBackground(); 
					else y0 = 1;
					
					PlotData data = new PeakPlotData(instrument, posTheta, y0, posTheta, y1);
					
					peakDataList.add(data);
					// The selected peak gets its own color, so a click shows up after the next
					// rebuild.
					if (peak.isSelected())
					{
						data.getOptions().setDataColor(DatasetPlotOptions.selected_peak_color);
					}
					else
					{
						data.getOptions().setDataColor(DatasetPlotOptions.pattern_peak_color);
					}
					data.setShowLegend(false);								
				}
			}
		}
		
		// add all data to plot canvases		
		Iterator it = errorDataList.iterator();
		while (it.hasNext())
		{
			PlotData data = (PlotData)it.next();
			plotCanvasError.getPainter().addPlotData(data);
		}
		
		// Peak lines are added after all pattern curves.
		it = this.peakDataList.iterator();
		while (it.hasNext())
		{
			PlotData data = (PlotData)it.next();
			((PlotCanvas)plotCanvasDataset).getPainter().addPlotData(data);
		}
		
		// calculate data ranges			
		plotCanvasDataset.refreshPlotData();					
		// Refreshing recomputes each canvas's full data range, which the copying below relies on.
		plotCanvasRefl.refreshPlotData();
		plotCanvasError.refreshPlotData();
		
		// get full data range of the dataset canvas
		DoubleRange rangeX = plotCanvasDataset.getPlotScaleX().getPlotRangeFull();
		// The dataset canvas is the source of the full ranges for the other two canvases.
		DoubleRange rangeY = plotCanvasDataset.getPlotRangeYFull();
		
		// set full data range
		plotCanvasRefl.getPlotScaleX().setPlotRangeFull(rangeX.min, rangeX.max);
		// The reflection canvas shares the dataset's full x and y ranges.
		plotCanvasRefl.setPlotRangeYFull(rangeY.min, rangeY.max);
		
		plotCanvasError.getPlotScaleX().setPlotRangeFull(rangeX.min, rangeX.max);		
		// The error canvas gets half the height ratio. For example, 100 over 400 pixels gives
		// 0.125, so a full y range of 0..1000 becomes 0..125.
		double adjust = plotCanvasError.getPlotArea().height;
		adjust = adjust / 2.0;
		adjust = adjust / plotCanvasDataset.getPlotArea().height;
		plotCanvasError.setPlotRangeYFull(adjust * rangeY.min, adjust * rangeY.max);
	}
		
	//--------------------------------------------------------------------------------------------
	public void refreshPlot(boolean resetX, boolean resetY)
	{		
		// Data is rebuilt first, so that any range reset uses the new full ranges.
		refreshData();
		
		// update initial plot ranges
		if (resetX)
		{						
			// Resets the x range on all three canvases together, so they stay aligned.
			plotCanvasDataset.getPlotScaleX().resetRange();
			plotCanvasRefl.getPlotScaleX().resetRange();
			plotCanvasError.getPlotScaleX().resetRange();
		}
		
		if (resetY)
		{
			plotCanvasDataset.getPlotScaleY().resetRange();
			
			// The full error y range is set to the dataset's full user y range times the height
			// ratio, without the halving used in refreshData, and then the error scale is reset to
			// it.
			DoubleRange rangeY = plotCanvasDataset.getUserRangeFullY();
			
			double pRatio = (double)plotCanvasError.getPlotArea().height / 
				plotCanvasDataset.getPlotArea().height;
			plotCanvasError.setUserRangeYFull(rangeY.min * pRatio, rangeY.max * pRatio);
			plotCanvasError.getPlotScaleY().resetRange();			
		}
		
		// Layout comes after the ranges and before the repaint, so the canvases paint at their
		// final sizes.
		updatePlotGeometry();
		redrawPlot(false);
	}
			
	//--------------------------------------------------------------------------------------------
	/**
	 * Repaints all three plot canvases.
	 */
	void redrawPlot(boolean immediate)
	{		
		// Options are applied again before every repaint, so option changes show without
		// rebuilding the data.
		Project project = Project.getInstance();
		DisplayOptions displayOptions = project.displayOptions;
		DatasetPlotOptions plotOptions = displayOptions.datasetPlotOptions;				
				
		this.plotCanvasDataset.setPlotOptions(plotOptions.getDataPlotOptions());
		this.plotCanvasRefl.setPlotOptions(plotOptions.getReflPlotOptions());
		this.plotCanvasError.setPlotOptions(plotOptions.getErrPlotOptions());
		
		// redraw only queues a paint. With immediate set, update() then paints before returning.
		plotCanvasDataset.redraw();
		plotCanvasRefl.redraw();
		plotCanvasError.redraw();
		
		if (immediate)
		{			
			plotCanvasDataset.update();
			plotCanvasRefl.update();
			plotCanvasError.update();			
		}
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void update(Message msg) 
	{
		// Each message starts without a full repaint. The branches below decide whether one is
		// needed.
		needsFullRepaint = false;
		
		Object msgType = msg.getType();
		Object msgData = msg.getContent();	
		
		Data data = null;
			
		// The data is cleared directly, and the reset refresh then shows an empty plot.
		if (msgType == Project.Events.PROJECT_CLEARED)
		{
			setPlotData(null);
			needsFullRepaint = true;
		}	
		else if (msgType == Project.Events.PROJECT_LOADED)
		{
			// Shows the first pattern of the active analysis, or else the active pattern of the
			// first data set in the project.
			List patternList = BaseUtils.getNodes(Project.getInstance().getActiveAnalysis(), 
					Pattern.class, false, false, true, false);
			if (patternList.size() > 0)
			{
				data = (Pattern)patternList.get(0);
			}
			else
			{
				List dataSetList = BaseUtils.getNodes(Project.getInstance(), DataSet.class, false, false, true, false);
				if (dataSetList != null && dataSetList.size() > 0)
				{
					data = ((DataSet)dataSetList.get(0)).getActivePattern();
				}
			}
			needsFullRepaint = true;
		}
		else if (msgType == DataSet.Events.DATASET_CHANGED)
		{			
			if (msgData instanceof DataSet)
			{
				// A data set with a single pattern is shown as that pattern, so it gets the
				// PATTERN view.
				if (((DataSet)msgData).getPatternNumber() == 1)
				{
					data = ((DataSet)msgData).getActivePattern();
				}
				else
				{
					data = (DataSet)msgData;
				}
			}
			if (msgData instanceof Pattern)
			{
				data = (Pattern)msgData;
			}			
			needsFullRepaint = true;
		}
		else if (msgType == AnalysisNode.Events.TARGET_CHANGED)
		{
			// A full repaint follows whenever there is an active analysis, even if its target is
			// not a pattern.
			if (Project.getInstance().getActiveAnalysis() != null)
			{
				IBase target = Project.getInstance().getActiveAnalysis().getActiveTarget();
				if (target instanceof AbstractPattern)
				{
					data = (AbstractPattern)target;
				}			
				needsFullRepaint = true;
			}
		}
		else if (msgType == AnalysisNode.Events.ANALYSIS_STARTED ||
				msgType == AnalysisNode.Events.ANALYSIS_UPDATED ||				
				msgType == AnalysisNode.Events.ANALYSIS_FINISHED )
		{
			// Later assignments win. The first Data output comes first, then the first Pattern in
			// the analysis, then an active pattern target.
			if (msgData instanceof Analysis)
			{
				for (IBase outputNode : ((Analysis)msgData).getOutputNodes())
				{
					if (outputNode instanceof Data)
					{
						data = (Data)outputNode;
						// This break leaves the output loop. The inner break below leaves only the
						// result loop, so later output nodes can still replace that choice.
						break;
					}
					
					if (outputNode instanceof AnalysisResultsStandard)
					{
						for (IBase resultObject : ((AnalysisResultsStandard)outputNode).getNodes())
						{
							if (resultObject instanceof Data)
							{
								data = (Data)resultObject;
								break;
							}
						}
					}
				}

				List patternList = BaseUtils.getNodes(((Analysis)msgData), Pattern.class, false, false, true, false);
				if (patternList.size() > 0) data = (Pattern)patternList.get(0);						
				
				IBase target = ((Analysis)msgData).getActiveTarget();
				if (target instanceof AbstractPattern)
				{
					data = (AbstractPattern)target;
				}
				
				// A null choice gives the DATASET view.
				setViewMode(data instanceof Pattern ? ViewMode.PATTERN : ViewMode.DATASET);
				// An update message for the same data keeps the current zoom. Any other analysis
				// message resets the ranges.
				needsFullRepaint = (msgType != AnalysisNode.Events.ANALYSIS_UPDATED 
							|| data != getPlotData()); 
			}			
		}		
		else if (msgType == AnalysisNode.Events.ITERATION_COMPLETED
				&& msgData instanceof AnalysisResultsStandard)
		{
			// Shows the first Data node of the iteration results.
			for (IBase node : ((AnalysisResultsStandard)msgData).getNodes())
			{
				if (node instanceof Data)
				{
					data = (Data)node;
					needsFullRepaint = true;
					break;
				}
			}
		}
		else if (msgType instanceof SelectionChangedEvent
				&& ((SelectionChangedEvent)msgType).getSelection() instanceof IStructuredSelection)
		{
			IStructuredSelection selection = (IStructuredSelection) 
				((SelectionChangedEvent)msgType).getSelection();				
			Object object = selection.getFirstElement();				
			
			if (object instanceof DataSet)
			{
				DataSet dataSet = (DataSet)object;
				data = dataSet;
				setViewMode(ViewMode.DATASET);					
				needsFullRepaint = true;
			}
			else if (object instanceof Pattern)
			{
				Pattern pat = (Pattern)object;
				// A single pattern is shown only when it is enabled and found in the project tree.
				// Otherwise the current data is refreshed without a reset.
				if (selection.size() == 1)
				{
					if (pat.isEnabled())						
					{
						if (BaseUtils.findParentInTree(Project.getInstance(), pat) != null)
						{
							data = pat;
							needsFullRepaint = true;

							setViewMode(ViewMode.PATTERN);
						}							
					}
				}
				else 
				{
					// Multi-selection builds a temporary DataSet with the first pattern's
					// instrument. It takes only enabled patterns that are found in the project
					// tree, without re-parenting them, so they stay in their real data set.
					DataSet dataSet = new DataSet(pat.getInstrument());
					Iterator iter = selection.toList().iterator();
					while (iter.hasNext())
					{
						Object objPat = iter.next();
						if (objPat instanceof Pattern)
						{
							Pattern p = (Pattern)objPat;
							if (p.isEnabled())
							{
								if (BaseUtils.findParentInTree(Project.getInstance(), p) != null)
								{					
									dataSet.addNode(p, false);
								}
							}
						}
					}
					
					data = dataSet;
					needsFullRepaint = true;						
					setViewMode(ViewMode.DATASET);
				}
			}
			else if (object instanceof Analysis && Project.getInstance().getActiveAnalysis() == object)
			{																
				List patternList = BaseUtils.getNodes(((Analysis)object), Pattern.class, false, false, true, false);
				if (patternList.size() > 0)
				{
					data = (Pattern)patternList.get(0);
					needsFullRepaint = true;						
				}
			}
			else if (object instanceof AnalysisTargetContext)
			{								
				AnalysisTargetContext ctx = (AnalysisTargetContext)object;
				String targetID = ctx.getTargetID();
				// The target is looked up by its ID across the project, and it is shown only when
				// it is a pattern.
				Optional<IBase> opt = BaseUtils.getNodeByID(Project.getInstance(),
						ctx.getTargetID(), true);							
				if (opt.isPresent())
				{
					IBase target = opt.get();
					if (target instanceof AbstractPattern)
					{
						data = (AbstractPattern)target;
						needsFullRepaint = true;										
					}
				}					
			}
			else
			{
				// Any other selection is ignored completely, with no refresh.
				return;
			}
		}
		else if (msgType == Project.Events.OPTIONS_CHANGED
				|| msgType == Project.Events.PROJECT_CHANGED
				|| msgType == Events.PLOT_GEOMETRY_CHANGED)
		{			
			// These messages keep the current data but reset both ranges.
			needsFullRepaint = true;
		}		
		else if (msgType != DataSet.Events.DATASET_UPDATED &&
				 msgType != Events.PLOT_OPTIONS_CHANGED)
		{
			return;
		}
		
		if (needsFullRepaint)
		{									
			// Switching data also replaces the peaks list with the new pattern's own list, or with
			// null for other data.
			if (data != null && data != getPlotData())
			{				
				setPlotData(data);				
				setPeaksListModel(null);
				
				if (getPlotData() instanceof Pattern)
				{				
					setPeaksListModel(((Pattern)getPlotData()).getFreePeaksListModel());			
				}
			}
			
			// The refresh runs later on the display's UI thread, whatever thread sent the message.
			getDisplay().asyncExec(new Runnable()
			{
			  public void run()
			  { 
				refreshPlot(true, true);	
				
			  }											
			});
		}
		else 
		{
			// Without a full repaint the data stays the same and the current zoom is kept.
			getDisplay().asyncExec(new Runnable()
			{
			  public void run()
			  { 
				refreshPlot(false, false);				
			  }											
			});
		}
	}	

	/**
	 * Messages that make the plot refresh: GEOMETRY also resets the ranges, OPTIONS keeps them.
	 */
	public enum Events { PLOT_GEOMETRY_CHANGED, PLOT_OPTIONS_CHANGED }

	/**
	 * PATTERN shows one pattern with its curves, reflection marks and errors; DATASET stacks the
	 * enabled patterns of a data set.
	 */
	public enum ViewMode { PATTERN, DATASET }

	/**
	 * In EDIT_MODE clicks add (left) and remove (right) free peaks; VIEW_MODE only selects them.
	 */
	public enum WorkingMode { VIEW_MODE, EDIT_MODE }
}
