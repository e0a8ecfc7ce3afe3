/*
 * Lets the user choose one of three indexing programs, edit its options or view its generated
 * input, and run it when update receives a "RUN" message. The program list and current choice are
 * static, so every panel and the package's listener classes share them: ProgramSelectionListener
 * sets program, while openOptions, update and InputButtonListener read it. The combo stores each
 * program object under its display string, which maps a picked entry back to a program. A run
 * hands the choice to the IndexingContext, executes it under a progress dialog, then either
 * notifies observers of the solutions or tells the user none were found.
 */
package com.cynerio.gui.diffraction;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.data.indexing.Dicvol06;
import org.solnolix.data.indexing.ITO;
import org.solnolix.data.indexing.IndexingContext;
import org.solnolix.data.indexing.IndexingProgram;
import org.solnolix.data.indexing.NTREOR;

import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.controls.ObserverComposite;

/***
 * Controls access to the indexing programs (through the 
 * IndexingContext class) 
 */

public final class IndexingPanel extends ObserverComposite
{
    /**
     * Read directly by the listener classes; ClearSolutionsListener and InputButtonListener return
     * early when it is null.
     */
    IndexingContext indexingContext = null;
    
    /**
     * The list of indexing programs supported by the GUI.
     */
    private static List programs = null;
    
    /**
     * Runs once when the class is loaded, so the same three program objects, with whatever options
     * and input they hold, serve every panel built afterwards.
     */
    static 
    {
        programs = new ArrayList();

        programs.add(new Dicvol06());
        programs.add(new ITO());
        programs.add(new NTREOR());  
    }

    /**
     * The currently selected indexing program.
     */
    static IndexingProgram program = null; 
    
    Combo programCombo;
    
    /**
     * Read by ClearSolutionsListener, which passes its state to the context on each toggle.
     */
    Button clearSolutionsButton;
    
    /**
     * Stays disabled until update has handled a RUN message.
     */
    private Button outputButton; 

    /**
     * Constructor
     * 
     * @param parent
     * @param style
     * @param indexingContext
     */
    public IndexingPanel(Composite parent, int style, IndexingContext indexingContext)
    {
        super(parent, SWT.NONE);
        this.indexingContext = indexingContext; 
        
        // ensure that there is always a program selected
        
        if(program == null || !programs.contains(program))
        {
            // On the first panel program is still null, so the first list entry, the Dicvol06
            // object, becomes the choice; later panels keep whatever program was last picked.
            program = (IndexingProgram) programs.get(0);
        }
        
        this.setLayout(new GridLayout(1, false));
        
        // Indexing options
        
        Group programActionsGroup = new Group(this, SWT.NONE);
        GridData gd_indexingOptionsGroup = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        programActionsGroup.setLayoutData(gd_indexingOptionsGroup);
        programActionsGroup.setText("Options");
        // Three columns keep the program combo and the Options... and Input... buttons on one row.
        programActionsGroup.setLayout(new GridLayout(3, false));
       
        programCombo = new Combo(programActionsGroup, SWT.READ_ONLY);
        programCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        for (Iterator iter = programs.iterator(); iter.hasNext();)
        {
            IndexingProgram prog = (IndexingProgram) iter.next();
            
            // Clearing each program's stored input here drops any text accepted through the
            // Input... dialog earlier, so a new panel starts without it.
            prog.setProgramInput(null); 
            
            programCombo.add(prog.toString());
            
            // Keyed by the display string, which ProgramSelectionListener later passes to getData;
            // two programs with the same string would share one key, the later one replacing the
            // earlier.
            programCombo.setData(prog.toString(), prog); 
        }
        
        // On a read-only combo, setText selects the entry whose text matches, so the combo opens
        // showing the current choice.
        programCombo.setText(program.toString()); 
        
        programCombo.addSelectionListener(
                
                new ProgramSelectionListener(this));    

        Button optionsButton = new Button(programActionsGroup, SWT.NONE);
        GridData gd_optionsButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_optionsButton.widthHint = 80;
        gd_optionsButton.minimumWidth = 60;
        optionsButton.setLayoutData(gd_optionsButton);
        optionsButton.setToolTipText("Select program options");
        
        optionsButton.addSelectionListener(
                
            new OptionsButtonListener(this));  

        optionsButton.setText("Options...");
        
        // Input button
        
        Button inputButton = new Button(programActionsGroup, SWT.NONE);
        GridData gd_inputButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_inputButton.widthHint = 80;
        inputButton.setLayoutData(gd_inputButton);
        inputButton.setToolTipText("Manually edit program input");
        
        inputButton.addSelectionListener(
                
                new InputButtonListener(this));    

        inputButton.setText("Input...");
        
        // Output group
        
        Group programOutputGroup = new Group(this, SWT.NONE);
        programOutputGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        programOutputGroup.setText("Output");
        programOutputGroup.setLayout(new GridLayout(2, false));
        
        clearSolutionsButton = new Button(programOutputGroup, SWT.CHECK);

        clearSolutionsButton.addSelectionListener(
                
            new ClearSolutionsListener(this));    
        
        // Starts checked; since setSelection sends no event, the context hears of this box only
        // when the user toggles it.
        clearSolutionsButton.setSelection(true);
        clearSolutionsButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        clearSolutionsButton.setText("Clear previous solutions");
        
        // Output button
        
        outputButton = new Button(programOutputGroup, SWT.NONE);
        
        outputButton.addSelectionListener(
                
            new IndexingInputListener(this));  
        
        // Enabled at the end of update once a RUN message has been handled.
        outputButton.setEnabled(false); 
        
        GridData outButtonLayoutData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1); 
        outButtonLayoutData.widthHint = 80;
                
        outputButton.setLayoutData(outButtonLayoutData);
        outputButton.setText("Output...");         
    }
    
    /**
     * Opens the indexing program options dialog.
     */
    void openOptions()
    {      
        // create indexing options dialog as required 

        Composite optionsPanel = null;
        
        // The options panel is chosen by the program's runtime type, and each gets the options
        // object held by the program; a program of any other type gets no dialog.
        if(program instanceof Dicvol06)
        {
            optionsPanel = new Dicvol06OptionsPanel(getShell(), SWT.NONE, program.getIndexingOptions()); 
        }
        else if(program instanceof ITO)
        {
            optionsPanel = new IndexingOptionsComposite(getShell(), SWT.NONE, program.getIndexingOptions()); 
        }
        else if(program instanceof NTREOR)
        {
            optionsPanel = new IndexingOptionsPanel(getShell(), SWT.NONE, program.getIndexingOptions());
        }
        
        if(optionsPanel == null)
        {
            return;
        }

        ContentDialog optionsDialog = 
            new ContentDialog(getShell(), optionsPanel, program.toString() + " options", SWT.NONE);
        
        // The dialog's result is not checked, so the input below is cleared whether the user
        // confirmed or cancelled, including input accepted through the Input... dialog.
        optionsDialog.open(); 
          
        // remove any old program input 
        
        program.setProgramInput(null); 
    }

    /**
     * Runs the selected indexing program when a run is requested.
     */
    @Override
    public final void update(Message msg)
    {
        // Any other message content leaves the panel unchanged.
        if(msg.getContent() == "RUN")
        {
            /*
             * Indexing has been requested.
             */

            if(program != null && program instanceof IndexingProgram)
            {
                // run the indexing 
                
                indexingContext.setIndexingProgram(program); 
               
                IndexingRunnable indexingRunnable = new IndexingRunnable(indexingContext); 
                
                try
                {
                    // Passing true for fork runs the indexing off the UI thread while the dialog
                    // shows progress, and false for cancelable gives the user no cancel button;
                    // run returns only after the runnable finishes.
                    new ProgressMonitorDialog(getShell()).run(true, false, indexingRunnable); 
                }
                catch (InvocationTargetException e)
                {
                    // An exception thrown inside the runnable arrives wrapped; its cause, when
                    // present, supplies the text shown.
                    MessageDialog.openError(getShell(),"Error",
                            e.getCause() != null ? e.getCause().toString() : e.toString());

                    e.printStackTrace();
                }
                catch(InterruptedException e)
                {
                    // An interruption is reported as the program being unsupported here, and the
                    // user is pointed at an input file named from the program's display string
                    // plus ".IN".
                    MessageDialog.openError(
                            
                            getShell(), 
                            
                            "Unsupported platform", 
                            
                            indexingContext
                            
                                .getIndexingProgram()
                                    
                                .toString() + 
                                
                            " is not supported on your platform! " + 
                            
                            "You may try to run it from the command line " +
                            
                            "using the generated " + 
                            
                            indexingContext
                                .getIndexingProgram()
                                    .toString() + 
                        
                                ".IN"); 
                    
                    e.printStackTrace();
                }
       
                // if any solutions have been found

                List solutions = indexingContext.getSolutions();

                // Reached after a failure too, so an error dialog can be followed by the
                // no-solution notice; a null or empty list counts as no solution, while any other
                // list is broadcast through the MessageService singleton.
                if (solutions != null 
                        && 
                    solutions.size() != 0)   
                {
                    /*
                     * Report a completed indexing (an event that may
                     * be heard by any number of interested 
                     * observers)
                     */
 
                    MessageService
    
                        .getInstance()
                        
                            .notifyObservers(
                                
                                new Message(this, indexingContext, indexingContext));
                }
                else
                {
                    MessageDialog
                    
                        .openInformation(
                            
                            getShell(), 
                            
                            "No solution found!", 
                             
                            "The indexing program did not find any solution " +
                            
                            "- check the peaks list and the program options " + 
                            
                            "and try again!"); 
                }
            }
            
            // Enabled after every RUN message, whether or not a program ran or found solutions.
            outputButton.setEnabled(true); 
        }
    }

    /**
     * An empty override, so the SWT subclass check raises no error for this class.
     */
    protected final void checkSubclass()
    {
        
    }
}
