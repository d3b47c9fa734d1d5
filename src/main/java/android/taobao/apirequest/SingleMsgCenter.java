/*
 * Keeps a registry of listener objects, keyed by a name and an integer id joined as "name:id", in
 * a lazily created singleton. addListener registers an object once per key, compared by identity.
 * removeListener drops it, and getListener hands back the live list for a key. Two lock levels are
 * used: the table lock guards finding or creating a list, and each list's own lock guards its
 * contents. getListener returns the list itself rather than a copy, so iterating callers must lock
 * on it.
 */
package android.taobao.apirequest;

import java.util.ArrayList;
import java.util.Hashtable;

public class SingleMsgCenter
{
    /**
     * Message types serve as the id half of the key, for example "feed:1" for data arrival and
     * "feed:2" for MSG_TYPE_ESTTIME.
     */
    public final static int MSG_TYPE_DATAARRIVE = 1;
    public final static int MSG_TYPE_ESTTIME = MSG_TYPE_DATAARRIVE + 1;
    static SingleMsgCenter instance = null;

    /**
     * Listener lists keyed by "name:id"
     */
    private Hashtable<String, ArrayList<Object>> listenertaHashtable = new Hashtable();

    public synchronized static SingleMsgCenter getInstance()
    {
        if (instance == null)
        {
            instance = new SingleMsgCenter();
        }
        return instance;
    }

    private SingleMsgCenter()
    {
    }

    /**
     * Returns false when the key was never registered. A list that becomes empty stays in the
     * table. ArrayList.remove matches by equals, while addListener checks duplicates by identity.
     */
    public boolean removeListner(String name, int id, Object listener)
    {
        String hashkey = name + ":" + id;
        if (listenertaHashtable.containsKey(hashkey))
        {
            ArrayList<Object> list = listenertaHashtable.get(hashkey);
            synchronized (list)
            {
                return list.remove(listener);
            }
        }
        return false;
    }

    public boolean addListener(String name, int id, Object listener)
    {
        if (name == null || listener == null)
        {
            return false;
        }
        String hashkey = name + ":" + id;
        // A new list reaches the table empty and is filled under its own lock below.
        ArrayList<Object> list;
        // Lookup and insertion happen under the table lock, so two threads adding to the same new
        // key share one list.
        synchronized (listenertaHashtable)
        {
            list = listenertaHashtable.get(hashkey);
            if (list == null)
            {
                list = new ArrayList<Object>();
                listenertaHashtable.put(hashkey, list);
            }
        }
        synchronized (list)
        {
            boolean has = false;
            // Duplicates are detected with ==. An equal but distinct object is added again, and
            // true is returned even when nothing was added.
            for (int i = 0; i < list.size(); i++)
            {
                if (list.get(i) == listener)
                {
                    has = true;
                    break;
                }
            }
            if (!has)
                list.add(listener);

            listenertaHashtable.put(hashkey, list);
            return true;
        }
    }

    /**
     * Synchronizes on this instance, not on the table, and returns null for an unknown key.
     */
    protected synchronized ArrayList<Object> getListener(String mainkey,
                                                         int msgType)
    {
        String hashkey = mainkey + ":" + msgType;
        return listenertaHashtable.get(hashkey);
    }
}
