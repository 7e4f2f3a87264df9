/** An item that brings its own left soft-key command while it is selected. */
public interface CommandItem {
	Caption getCommand();
}
