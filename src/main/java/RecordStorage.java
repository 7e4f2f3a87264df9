/*
 * Stores 4-byte big-endian integers, one per record, in a named RMS record store that the
 * constructor opens and creates if needed. Failures become sentinel values instead of exceptions:
 * a null store after a failed open, Integer.MIN_VALUE from reads, and false from writes and close.
 * After a successful close the store is null, so later reads return MIN_VALUE and writes return
 * false.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Integer record storage.
 */
public final class RecordStorage
{ 
	private String storeName = "appData";
	private RecordStore store = null; 
	
	private int recordSize = 4;
	
	public RecordStorage(String storeName)
	{
		try
		{
			store = null;
			this.storeName = storeName;
			// The true argument creates the store when it does not exist yet.
			store = RecordStore.openRecordStore(this.storeName, true);
		}
		catch (RecordStoreFullException rsfe)
		{
			// Any open failure leaves store null, and every other method checks for that first.
			store = null;
		}
		catch (RecordStoreNotOpenException rsnoe)
		{
			store = null;
		}
		catch (RecordStoreException rse)
		{
			store = null;
		}
	}
	
	public final int readInt2(int index)
	{
		// Integer.MIN_VALUE is both the error result and a storable value, so a stored MIN_VALUE
		// looks the same as a failed read.
		int result = Integer.MIN_VALUE;
		
		if (store != null)
		{
			try
			{
				byte[] b = store.getRecord(index);
				
				// Only the first recordSize (4) bytes are read. A shorter record makes readInt
				// throw an IOException, which gives MIN_VALUE.
				ByteArrayInputStream bais = new ByteArrayInputStream(b, 0, recordSize);
				DataInputStream dis = new DataInputStream(bais);
				
				result = dis.readInt();
			}
			catch (IOException ioe)
			{
				result = Integer.MIN_VALUE;
			}
			catch (RecordStoreException rse)
			{
				result = Integer.MIN_VALUE;
			}
		}
		
		return result;
	}
	
	public final boolean writeInt(int index, int value)
	{
		if (store != null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			try
			{
				dos.writeInt(value);
				
				// Assume existing slot, otherwise add a new record.
				store.setRecord(index, baos.toByteArray(), 0, baos.toByteArray().length);
			}
			catch (IOException ioe)
			{
				return false;	
			}
			catch (InvalidRecordIDException irie)
			{
				// Record IDs are assigned by addRecord, so the new record may not get the
				// requested index; for example, writing index 5 into a fresh empty store adds
				// record 1.
				try
				{
					store.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
				}
				catch (RecordStoreException rse)
				{
					return false;
				}
			}
			catch (RecordStoreException rse)
			{
				return false;
			}
		}
		else
			return false;
		
		return true;
	}
	
	public final boolean close()
	{
		boolean result = true;
		
		// A store that failed to open, or is already closed, reports failure.
		if (null == store)
			return false;
		try
		{
			// store becomes null on success, so a second close returns false.
			store.closeRecordStore();
			store = null;
		}
		catch (RecordStoreException rse)
		{
			result = false;
		}
		
		return result;
	}
}
