package BasketBall;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stores key/value pairs as records of the form "#key#value" in the "counter" record store.
 */
public final class KeyValueStore {

    /** the name of the record store which consists in this case a simple keyword counter*/
    private static String storeName = "counter"; //$NON-NLS-1$
    /** a reference to the record store */
    private static RecordStore store;

    /** This class will only have static methods added to it.  */
    private KeyValueStore()
    {
    }

    /**
     * return the value of a specific counted keyword
     * @param keyword the keyword we want to find its value
     * @return the value of a specific keyword
     */
    public static String getValue(String keyword)
    {
        String returnValue = ""; //$NON-NLS-1$
        try
        {
            //open the record store
            store = RecordStore.openRecordStore(storeName, true);

            //read all records in the store
            for (int i=1; i<=store.getNumRecords(); i++)
            {
                //prepare the search keyword
                String searchKey = "#" + keyword + "#"; //$NON-NLS-1$ //$NON-NLS-2$

                //get the record
                byte[] raw = store.getRecord(i);

                //convert it to a string
                String record = new String(raw);

                //if our keyword has been found, keep its value
                if (record.indexOf(searchKey)>=0)
                {
                    //get the value of the keyword
                    returnValue = record.substring(record.indexOf(searchKey)+searchKey.length());
                }
            }

            //close the record store
            store.closeRecordStore();
        }
        catch (RecordStoreException exception)
        {
            // null means a store error, while "" means the key was not found, so callers have to
            // check for both.
            return null;
        }

        //return the value, or "" if the keyword was not found
        return returnValue;
    }

    /**
     * set the value of a specific counted keyword, and creates it if not existing
     * @param keyword the keyword to be updated with the new value
     * @param value the new value to set to the specified keyword
     * @return "" if OK else contain the error message
     */
    public static String setValue(String keyword, String value)
    {
        String returnValue = ""; //$NON-NLS-1$
        try
        {
            //open the record store
            store = RecordStore.openRecordStore(storeName, true);

            //read all records in the store
            for (int i=1; i<=store.getNumRecords(); i++)
            {
                //prepare the search keyword
                String searchKey = "#" + keyword + "#"; //$NON-NLS-1$ //$NON-NLS-2$

                //get the record
                byte[] raw = store.getRecord(i);

                //convert it to a string
                String record = new String(raw);

                //if our keyword has been found, update its value
                if (record.indexOf(searchKey)>=0)
                {
                    //prepare the string containing the keyword and the value
                    returnValue = "#" + keyword + "#" + value; //$NON-NLS-1$ //$NON-NLS-2$

                    //set this new value to the store
                    store.setRecord(i, returnValue.getBytes(), 0, returnValue.getBytes().length);
                }
            }

            //close the record store
            store.closeRecordStore();

            //if the value was not set before, so we have to create a new entry
            if (returnValue == "") //$NON-NLS-1$
            {
                return appendValue(keyword, value);
            }

            //return "" if no error
            return ""; //$NON-NLS-1$
        }
        catch (RecordStoreException exception)
        {
            return exception.getMessage();
        }
    }

    /**
     * append a value to a specific counted keyword
     * @param keyword the keyword to be updated with the new value
     * @param value the new value to set to the specified keyword
     * @return "" if OK else contain the error message
     */
    private static String appendValue(String keyword, String value)
    {
        try
        {
            //open the record store
            store = RecordStore.openRecordStore(storeName, true);

            //prepare the record information
            String record = "#" + keyword + "#" + value; //$NON-NLS-1$ //$NON-NLS-2$

            //append this record to the store
            store.addRecord(record.getBytes(), 0, record.getBytes().length);

            //close the record store
            store.closeRecordStore();

            //return "" if no error
            return ""; //$NON-NLS-1$
        }
        catch (RecordStoreException exception)
        {
            return exception.getMessage();
        }
    }
}
