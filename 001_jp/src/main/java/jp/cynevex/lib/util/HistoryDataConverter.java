package jp.cynevex.lib.util;

/**
 * Converter from E type to H type
 */
public interface HistoryDataConverter<E, H> {
	public H writeHistory(E object);

	public E readHistory(H history);
}
