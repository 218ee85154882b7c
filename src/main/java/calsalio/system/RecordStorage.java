/*
 * Wraps a one-record RMS store for either reading or writing; the factory method chosen decides
 * which. open loads record 1 of an existing store into a DataInputStream. openInMemory gives a
 * DataOutputStream over a byte buffer, and close writes that buffer as record 1, creating the
 * store and the record if needed. Callers use getInput or getOutput and then close, which releases
 * the store and, in write mode, saves the data.
 */
package calsalio.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage
{
    private RecordStore store;
    private OutputStream memoryStream;
    private DataInputStream input;
    private DataOutputStream output;
    private String name;
    
    public final DataOutputStream getOutput()
    {
        return this.output;
    }
    
    public final DataInputStream getInput()
    {
        return this.input;
    }
    
    /**
     * A non-null stream selects write mode, and then the record store is opened only in close.
     */
    private RecordStorage(final OutputStream memoryStream, final String name)
    {
        this.store = null;
        this.name = name;
        if (memoryStream != null)
        {
            this.memoryStream = memoryStream;
            this.output = new DataOutputStream(memoryStream);
            return;
        }
        // Reading: the data lives in the first record of the store
        try
        {
            // The false argument means a missing store throws. That exception is caught, which
            // leaves input null, and SettingsScreen.loadSettings checks for that.
            this.store = RecordStore.openRecordStore(this.name, false);
            this.store.enumerateRecords(null, null, true);
            // RMS gives the first record added to a store the id 1, which is the record close
            // writes.
            final ByteArrayInputStream in = new ByteArrayInputStream(this.store.getRecord(1));
            this.input = new DataInputStream(in);
        }
        catch (Exception ex) {}
    }
    
    public final void close()
    {
        try
        {
            if (this.input != null)
            {
                this.input.close();
                this.input = null;
            }
            try
            {
                if (this.store != null)
                {
                    this.store.closeRecordStore();
                }
            }
            catch (Exception ex) {}
            if (this.output != null)
            {
                try
                {
                    // The cast holds because write mode is entered only through openInMemory,
                    // which supplies a ByteArrayOutputStream.
                    final byte[] byteArray = ((ByteArrayOutputStream)this.memoryStream).toByteArray();
                    final RecordStore open = RecordStore.openRecordStore(this.name, true);
                    try
                    {
                        // An empty store gets a new record; otherwise record 1 is overwritten, so
                        // the store keeps a single record.
                        if (open.getNumRecords() != 0)
                        {
                            open.setRecord(1, byteArray, 0, byteArray.length);
                        }
                        else
                        {
                            open.addRecord(byteArray, 0, byteArray.length);
                        }
                    }
                    finally
                    {
                        // The store is closed even if writing the record fails.
                        open.closeRecordStore();
                    }
                }
                catch (RecordStoreException ex2) {}
                this.output.close();
                this.output = null;
            }
        }
        catch (IOException ex3) {}
    }
    
    public static RecordStorage open(final String name)
    {
        return new RecordStorage(null, name);
    }
    
    public static RecordStorage openInMemory(final String name)
    {
        return new RecordStorage(new ByteArrayOutputStream(), name);
    }
}
