package org.solnolix.xray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.solnolix.structure.structure.ChemicalElement;
import org.solnolix.structure.structure.PeriodicTable;
import org.solnolix.xray.io.xyy2data.XYY2ID;
import org.solnolix.xray.io.xyy2data.XYY2IO;
import org.solnolix.xray.io.xyy2data.XYY2Table;

/**
 * Class for reading xyy2 data tables and writing them out per element and as whole tables.
 * Writing operations are performed in the main method.
 */
public abstract class XRayDataReader {

    /** data directory where are the constant tables located */
    private static final String DATA_SUBDIR = "data";

    /**
     * Output paths come from these names by turning dots into slashes.
     */
    public static final String dataPackageName = "org.solnolix.xray" + ".data";
    public static final String elementsPackageName =  dataPackageName + ".elements";
    /**
     * The loop below runs Z from 1 to ZMAX-1, so Z = 120 itself is never visited.
     */
    public static final int ZMAX = 120;

    /**
     * Each ID names the input file DATA_SUBDIR/<id>.dat and the written outputs.
     */
    private static final XYY2ID[] xyy2ID = {
        new XYY2ID("CS_Photo",     0.991873544, 123.984193),
        new XYY2ID("CS_Rayl",      0.991873544, 123.984193),
        new XYY2ID("CS_Compt",     0.991873544, 123.984193),
        new XYY2ID("Fi",           0.991873544, 123.984193, "%.6E"),
        new XYY2ID("Fii",          0.991873544, 123.984193, "%.6E"),
        new XYY2ID("FF"),
        new XYY2ID("SF"),
    };

	public static void main(String[] args) throws IOException, NumberFormatException {

        // This must run before any formatting. Otherwise locales with a decimal comma would write
        // values like 1,5.
        Locale.setDefault(Locale.US);  //for output of floats with point instead of comma

        System.out.println("dataPackageName: " + dataPackageName);
        System.out.println("elementsPackageName: " + elementsPackageName);

        // These paths are relative to the working directory.
        String dataPackagePath = "src/" + dataPackageName.replace('.', '/');
        String elementsPackagePath = "src/" + elementsPackageName.replace('.', '/');
        System.out.println("data path: " + dataPackagePath);
        System.out.println("elements path: " + elementsPackagePath);

        File dataDir = new File(dataPackagePath);
        // mkdir makes only the last level and its result is ignored, so the parent directories
        // must already exist.
        dataDir.mkdir();
        File elementsDir = new File(elementsPackagePath);
        elementsDir.mkdir();

        //create directories for elements
        int elementCount = 0;
        // Counts the elements found, not the highest Z; the output below still calls it mendelMax.
        for (int Z=1; Z < ZMAX; Z++) {
            ChemicalElement element = PeriodicTable.getElementByZNumber(Z);
            if (element != null) {
                System.out.println("element: " + Z + " - " + element.getSymbol());
                File elementdir = new File(elementsPackagePath + "/" + element.getSymbol());
                elementdir.mkdir();
                elementCount++;
            }
        }
        System.out.println("mendelMax: " + elementCount);

        //loop through all tables with xyy2 data
        for (int ndf=0; ndf < xyy2ID.length; ndf++) {
            XYY2ID xyy2Data = xyy2ID[ndf];
            String dataID = xyy2Data.getDataID();
            BufferedReader dataReader
                    = new BufferedReader(new FileReader(DATA_SUBDIR + "/" + dataID + ".dat"));
            List <XYY2Table> data = XYY2IO.readXYY2Data(dataReader , xyy2Data);
            dataReader.close();

            //saving data for individual elements
            for (int Z=0; Z < data.size(); Z++) {
                ChemicalElement element = PeriodicTable.getElementByZNumber(Z + 1);
                if (element != null)
                    XYY2IO.writeElementData(element.getSymbol(), dataID, data.get(Z));
            }

            //saving whole table of data
            XYY2IO.writeTableData(dataID, data);
        }
	}
}
