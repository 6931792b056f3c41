package jp.cynevex.lib.util;

import java.util.ArrayList;

/**
 * ヒストリ管理クラス
 * @param <E> オブジェクトの型
 * @param <H> ヒストリオブジェクトの型
 */
public class History<E, H> {

	/**
	 * 最大履歴数
	 */
	private int _maxHistoryNum = 8;

	/**
	 * History ArrayList
	 */
	private ArrayList<H> _history;

	/**
	 * 現在の状態
	 */
	private H _current;

	/**
	 * 現在の状態の位置（等しい履歴が複数あっても位置で区別する）
	 */
	private int _currentIndex = -1;

	/**
	 * History Converter
	 */
	private HistoryDataConverter<E, H> _converter;

	/**
	 * Create a History
	 * @param hisnum History num
	 * @param converter HistoryDataConverter
	 */
	public History(int hisnum, HistoryDataConverter<E, H> converter) {
		setMaxHistory(hisnum);
		_history = new ArrayList<H>();
		_current = null;
		_converter = converter;
	}

	/**
	 * 最大履歴数を設定する
	 * @param num 最大履歴数
	 */
	public void setMaxHistory(int num) {
		if (num < 0)
			throw new IllegalArgumentException();
		_maxHistoryNum = num;
	}

	/**
	 * 最大履歴数を取得する
	 * @return 最大履歴数
	 */
	public int getMaxHistory() {
		return _maxHistoryNum;
	}

	/**
	 * 履歴をすべて消去する
	 */
	public void flushHistory() {
		_current = null;
		_currentIndex = -1;
		_history.clear();
	}

	/**
	 * 履歴件数を取得する
	 * @return 履歴件数
	 */
	public int getHistorySize() {
		return _history.size();
	}

	/**
	 * 履歴を追加する
	 * 現在位置よりも後にあるヒストリは自動的に削除される
	 * @param o オブジェクト
	 */
	public void addHistory(E o) {
		H b = _converter.writeHistory(o);
		if (b == null) {
			return;
		}

		if (_current != null) {
			if (_currentIndex >= 0 && _currentIndex < _history.size() - 1) {
				while (_currentIndex + 1 <= _history.size() - 1) {
					_history.remove(_currentIndex + 1);
				}
			}
		}
		_current = b;
		_history.add(b);

		while (_history.size() > _maxHistoryNum) {
			_history.remove(0); // remove top
		}
		_currentIndex = _history.size() - 1;

	}

	/**
	 * Undoが可能かどうかを判定する
	 * @return undo可能ならばtrue、不可能ならばfalse
	 */
	public boolean hasUndo() {
		if (_current == null) {
			return false;
		}
		if (_history.size() == 0) {
			return false;
		}
		if (_currentIndex > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Redoが可能かどうかを判定する
	 * @return Redo可能ならばtrue、不可能ならばfalse
	 */
	public boolean hasRedo() {
		if (_current == null) {
			return false;
		}
		if (_currentIndex >= 0 && _currentIndex < _history.size() - 1) {
			return true;
		}
		return false;
	}

	/**
	 * The last history
	 * @return The last history
	 */
	public H getLastHistory() {
		if (_history.size() == 0) {
			return null;
		}
		return _history.get(_history.size() - 1);
	}

	/**
	 * 現在の履歴を取得する
	 * @return The current history
	 */
	public H getCurrentHistory() {
		return _current;
	}

	/**
	 * Undo を実行する。
	 * @return 一つ前の履歴から復元したオブジェクト、undoできない場合はnull
	 */
	public E undo() {
		if (_current == null) {
			return null;
		}
		if (_currentIndex < 0) {
			return null;
		}

		if (_currentIndex > 0) {
			_current = _history.get(--_currentIndex);
			return _converter.readHistory(_current);
		}
		return null;
	}

	/**
	 * Redo を実行する。
	 * @return 一つ後の履歴から復元したオブジェクト、redoできない場合はnull
	 */
	public E redo() {
		if (_current == null) {
			return null;
		}
		if (_currentIndex < 0) {
			return null;
		}

		if (_currentIndex >= 0 && _currentIndex < _history.size() - 1) {
			_current = _history.get(++_currentIndex);
			return _converter.readHistory(_current);
		}
		return null;
	}

	/**
	 * 履歴コンバータを取得する
	 * @return 履歴コンバータ
	 */
	public HistoryDataConverter<E, H> getConverter() {
		return _converter;
	}
}
