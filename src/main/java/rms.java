import javax.microedition.rms.RecordStore;

/** The best score, kept in a MIDP RecordStore: record index + 1 holds the score of index. */
public class rms {
    static final String NAME = "PokernPoker";

    rms() {
    }

    /** Creates the record for index 0 holding 0. */
    void Init() {
        UpdatScore(0, 0);
    }

    /** The stored score, 0 when there is none. */
    int ReadScore(int index) {
        try {
            RecordStore store = RecordStore.openRecordStore(NAME, true);
            try {
                if (store.getNumRecords() <= index)
                    return 0;
                return Integer.parseInt(new String(store.getRecord(index + 1)));
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    void UpdatScore(int score, int index) {
        try {
            RecordStore store = RecordStore.openRecordStore(NAME, true);
            try {
                byte[] data = String.valueOf(score).getBytes();
                while (store.getNumRecords() <= index)
                    store.addRecord(null, 0, 0);
                store.setRecord(index + 1, data, 0, data.length);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
