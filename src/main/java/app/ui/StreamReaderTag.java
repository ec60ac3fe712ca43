package app.ui;

// Marker type that selects the public reader constructors.
public class StreamReaderTag {
}
