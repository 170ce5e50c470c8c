package com.solrorix.goldprinter.utils;

import android.util.Log;

import com.solrorix.goldprinter.App;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class ImportDatabase {

    InputStream ips;

    /**
     * Constructor Takes the stream of the database to import
     *
     * @param ips
     */
    public ImportDatabase(InputStream ips) {
        this.ips = ips;
    }


    /**
     * Throws when the copy fails, so the caller can report it; both streams are closed either way.
     */
    public void copyDataBase() throws IOException {

        // input stream of the database to import, and the file path of the app's database being
        // overwritten
        try (InputStream input = ips;
             OutputStream output = new FileOutputStream(App.getAppContext().getDatabasePath(Constant.DATABASE_NAME))) {

            // transfer bytes from the input stream to the database file
            byte[] buffer = new byte[1024];

            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
                Log.e("In-copyDataBase", "while : " + Arrays.toString(buffer));
            }

            input.close();
            output.flush();
            output.close();
            Log.e("In-copyDataBase", "databaseOutputStream");


        }
    }
}
