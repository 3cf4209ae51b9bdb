/*
 * Base type for splice-command metadata; its text form names the concrete subclass.
 */
package unnamed;

public abstract class Scte35SpliceCommand implements MetadataItem {
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("SCTE-35 splice command: type=");
		sb.append(getClass().getSimpleName());
		return sb.toString();
	}
}
