/*
 * Builds the options content as a tab folder with two tabs, titled from the OptionPanel enum. The
 * pattern view tab holds a panel given the DatasetPlotOptions from the project singleton's display
 * options. The structure view tab holds a RenderOptionsPanel. The options object is fetched once,
 * when this composite is constructed.
 */
package com.cynerio.gui.options;

import com.cynerio.base.DisplayOptions;
import com.cynerio.base.Project;
import com.cynerio.gui.plot.DatasetPlotOptions;
import com.cynerio.gui.plot.DatasetPlotOptionsComposite;
import com.cynerio.gui.render.RenderOptionsPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public final class OptionsComposite extends Composite
{
  private TabFolder tabFolder;

  /**
   * The options pages; each one's text is the title of its tab.
   */
  public static enum OptionPanel
  {
    PATTERNVIEW("Pattern view"),
    STRUCTUREVIEW("Structure view");

    private final String title;

    OptionPanel(String pTitle)
    {
      this.title = pTitle;
    }

    /**
     * Returning the title rather than the constant name lets setText use the enum value directly.
     */
    @Override
    public String toString()
    {
      return this.title;
    }
  }

  public OptionsComposite(Composite pParent, int pStyle)
  {
    super(pParent, SWT.NONE);

    setLayout(new GridLayout(1, false));

    this.tabFolder = new TabFolder(this, SWT.NONE);

    this.tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

    TabItem tabItemPattern = new TabItem(this.tabFolder, SWT.NONE);

    tabItemPattern.setText(OptionsComposite.OptionPanel.PATTERNVIEW.toString());
    // Walks Project, then displayOptions, then datasetPlotOptions; any null link along that chain
    // would fail construction here.
    Project project = Project.getInstance();
    DisplayOptions displayOptions = project.displayOptions;
    DatasetPlotOptions datasetPlotOptions = displayOptions.datasetPlotOptions;
    tabItemPattern.setControl(new DatasetPlotOptionsComposite(this.tabFolder, SWT.NONE, datasetPlotOptions));

    TabItem tabItemStructure = new TabItem(this.tabFolder, SWT.NONE);

    tabItemStructure.setText(OptionsComposite.OptionPanel.STRUCTUREVIEW.toString());
    // The render panel is given no options object by this class.
    tabItemStructure.setControl(new RenderOptionsPanel(this.tabFolder, SWT.NONE));
  }

  protected final void checkSubclass()
  {
  }
}
