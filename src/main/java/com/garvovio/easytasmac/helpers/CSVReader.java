package com.garvovio.easytasmac.helpers;

import java.io.Reader;

/**
 * Reads rates.csv row by row; readNext answers null after the last row.
 */
public class CSVReader extends com.opencsv.CSVReader {

    public CSVReader(Reader reader) {
        super(reader);
    }
}
