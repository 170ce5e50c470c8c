package com.solrorix.goldprinter.utils;

import android.util.Log;

import com.solrorix.goldprinter.App;

import java.io.FileOutputStream;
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


    public void copyDataBase() {

        try {

            // File path of the app's database being overwritten
            OutputStream output = new FileOutputStream(App.getAppContext().getDatabasePath(Constant.DATABASE_NAME));

            // transfer bytes from the input stream to the database file
            byte[] buffer = new byte[1024];

            // input stream of the database to import
            InputStream input = ips;

            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
                Log.e("In-copyDataBase", "while : " + Arrays.toString(buffer));
            }

            input.close();
            output.flush();
            output.close();
            Log.e("In-copyDataBase", "databaseOutputStream");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
