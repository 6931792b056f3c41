/*
 * Keeps elements in a circular doubly linked ring of Item nodes, reachable both through its own
 * node calls and through the java.util.List interface. head is the logical first node and
 * head.prevItem the last, so appends, last-element reads and backward walks need no tail pointer.
 * Every insertion goes through insertElementAt(E, Item) and every removal through removeItemAt,
 * which keep regCount and the links consistent. Scans loop regCount times instead of testing for a
 * return to head. Lookup by object uses identity, while equals compares elements with equals.
 */
package jp.cynevex.lib.util;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

public class RefList<E> extends AbstractList<E> implements KCollection<E> ,Serializable, Iterable<E>, List<E> {

    /**
     * First node of the ring, or null when empty; its prevItem is the last node.
     */
    private Item<E>          head = null;
    /**
     * Number of linked nodes, used as the bound for every walk because the ring has no null end.
     */
    private int              regCount = 0;

    public RefList(){
    }
    
    /**
     * The argument is not used.
     */
    public RefList(String type){
    }
    
    /**
     * Rotates the logical start of the ring without moving nodes; an item not in this list is
     * ignored.
     */
    public void setHead(Item<E> head){
        if(!containsItem(head)){
            return;
        }
        this.head = head;
    }
    
    public E firstElement(){
        if(regCount != 0){
            return head.getObject();
        }
        return null;
    }
    
    public E lastElement(){
        if(regCount != 0){
            return head.prevItem.getObject();
        }
        return null;
    }
    
    public E elementAt(int c){
        return itemAt(c).getObject();
    }
    
    
    /**
     * Walks c steps forward from head, or -c steps back for negative c, with no upper bound check:
     * in a ring of 3, c=4 lands on index 1 and c=-1 on the last node. Only an empty list throws.
     */
    public Item<E> itemAt(int c){
        Item<E> it = head;
        if(it == null){ throw new IndexOutOfBoundsException();}
        if(c >= 0){
            for(int i=0;i<(c);i++){
                it = it.nextItem;
            }
        }else{
            for(int i=0;i>(c);i--){
                it = it.prevItem;
            }
        }
        return it;
    }
    
    public Item<E> itemAt(Object o){
        Item<E> it = head;
        
        for(int i=0;i<regCount;i++){
            if(it.getObject() == o){
                return it;
            }
            it = it.nextItem;
        }
        return null;
    }
    

    public int size(){
        return regCount;
    }
    
    /**
     * Null is refused with false. The first node becomes head; later ones are linked after the
     * last node, which makes them the new last since head still follows.
     */
    public boolean addElement(E data){
        if(data == null){
            return false;
        }

        if(head == null){
            insertElementAt(data, head);
        }else{
            insertElementAt(data, head.prevItem);
        }
        return true;
    }
    
    /**
     * removeItemAt advances head on each pass, so c passes clear the ring.
     */
    public void removeAllElements(){
        int c = regCount;
        for(int i=0;i<(c);i++){
            removeItemAt(head);
        }
    }

    /**
     * The return is what removeItemAt gives, the removed node's predecessor, not the node itself;
     * null when nothing matched or the list held only that element.
     */
    public Item<E> removeElement(Object data){
        Item<E>  delitem = null;
        Item<E> it = head;
        for(int i=0;i<regCount;i++){
            if(it.getObject() == data){
                delitem = it;
                break;
            }
            it = it.nextItem;
        }
        
        if(delitem!= null){
            delitem = removeItemAt(delitem);
        }
        return delitem;
    }

    /**
     * Unlinks ref and returns its former predecessor, or null when the list becomes empty. A node
     * whose nextItem is already null is ignored without changing regCount; membership is not
     * checked.
     */
    public Item<E> removeItemAt(Item<E> ref){
        Item<E>  now = null;
        
        if(ref == null || head == null || ref.nextItem == null){return now;}
        
        if(regCount > 1){
            if(ref == head){head = ref.nextItem;}
            ref.prevItem.nextItem = ref.nextItem;
            now = ref.nextItem.prevItem = ref.prevItem;
            // Clearing the links marks the node as detached, which the nextItem test above relies
            // on.
            ref.prevItem = null;
            ref.nextItem = null;
            ref = null;
        }else{
            head = null;
            now = null;
        }
        regCount--;
        return now;
    }
    
    public boolean contains(Object data){
        Item<E> it = head;
        
        for(int i=0;i<regCount;i++){
            if(it.getObject() == data){
                return true;
            }
            it = it.nextItem;
        }
        return false;
    }
    
    private boolean containsItem(Item<E> ptr){
        Item<E> it = head;
        
        for(int i=0;i<regCount;i++){
            if(ptr == it){
                return true;
            }
            it = it.nextItem;
        }
        return false;
    }
    
    /**
     * Inserts after the node at index, not before: in [A,B], index 0 gives [A,new,B]. Index must
     * lie in 0..size-1, so on an empty list this always returns null.
     */
    public Item<E> insertElementAt(E data, int index){
        
        if(data == null){
            return null;
        }
        if(index < 0 || index >= regCount){
            return null;
        }
        
        
        Item<E> it = head;
        for(int i=0;i<regCount;i++){
            if(i == index){
                break;
            }
            it = it.nextItem;
        }
        
        return insertElementAt(data, it);
    }
    
    /**
     * ptr is the node to insert after; null is accepted only for an empty list, where the new node
     * links to itself and becomes head.
     */
    public Item<E> insertElementAt(E data, Item<E> ptr){
        if((ptr == null && head != null)|| data == null){
            return null;
        }
        if(!containsItem(ptr)){
            if(head != null){
                return null;
            }
        }
        
        Item<E> newItem = new Item<E>(data);
        if(ptr == null){
            newItem.prevItem = newItem;
            newItem.nextItem = newItem;
            head = newItem;
        }else{
            
            newItem.prevItem = ptr;
            newItem.nextItem = ptr.nextItem;
            
            // The successor's back link is set first because the next write loses the old
            // successor.
            ptr.nextItem.prevItem = newItem;
            ptr.nextItem = newItem;
        }
        regCount++;
        return newItem;
    }
    
    /**
     * Each elementAt call walks from head, so copying takes quadratic time; element references go
     * into fresh nodes.
     */
    public RefList<E> getCopy(){
        
        RefList<E> tmp = new RefList<E>();
        for(int i=0;i<this.size();i++){
            tmp.addElement(this.elementAt(i));
        }
        return tmp;
    }
    
    /**
     * Exchanges held objects, not nodes, so links and positions stay intact.
     */
    public <T> void swap(Item<T> it1, Item<T> it2){
        T o = it1.getObject();
        it1.setObject(it2.getObject());
        it2.setObject(o);
    }

    /**
     * Removes the run from it1 to it2 inclusive, following next links when dir is true and prev
     * links otherwise. If either end is not found, nothing changes and false is returned. The next
     * step is read before removeItemAt clears the node's links.
     */
    public boolean deleteAtoB(Item<E> it1, Item<E> it2, boolean dir){
        Item<E>   start = null;
        Item<E>   end = null;
        
        Item<E> it = head;
        
        if(it1 ==  it2 && it1 != null){
            removeItemAt(it1);
            return true;
        }
        for(int i=0;i<regCount;i++){
            if(it == it1){
                start = it;
            }else if(it == it2){
                end = it;
            }

            if(start != null && end != null){
                break;
            }
            it = it.nextItem;
        }
        if(start != null && end != null){
            
            int    count = regCount;

            it = start;
            Item<E> itnext = null;
            
            for(int i=0;i<count;i++){
                
                if(dir == true){
                    itnext = it.nextItem;
                }else{
                    itnext = it.prevItem;
                }
                removeItemAt(it);
                if(it == end){
                    break;
                }
                it = itnext;
            }

            return true;
        }
        return false;                
    }
    
    /**
     * Keeps the first element and reverses the rest by moving the last node after a cursor
     * starting at head. For A B C D: D after A gives A D B C, C after D gives A D C B, then B
     * after C leaves A D C B and the loop stops because the moved object is the one that started
     * second. head is dereferenced at once, so the list must not be empty; a single element is
     * left as it is.
     */
    public void flip(){
        if(regCount == 1){
            return;
        }
        Item<E> ncur = head;
        Item<E> nend = head.nextItem;
        
        Item<E> n;
        while(true){
            n = head.prevItem;
            removeItemAt(n);
            insertElementAt(n.getObject(), ncur);
            
            ncur = ncur.nextItem;
            if(n.getObject() == nend.getObject()){
                break;
            }
        }                
    }
    
    /**
     * Folds element hashes in head order with multiplier 31, so lists that equals accepts hash
     * alike.
     */
    public int hashCode() {
        int hashCode = 1;
        Iterator<E> i = this.iterator();
        while (i.hasNext()) {
            E obj = i.next();
            hashCode = 31*hashCode + (obj==null ? 0 : obj.hashCode());
        }
        return hashCode;
    }
    
    /**
     * Only another RefList can match; sizes must agree and elements are compared pairwise with
     * equals from each head.
     */
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof RefList))
            return false;
        RefList<?> rl2 = (RefList)o;
        if (this.regCount != rl2.regCount)
            return false;
        Item<?> it1 = head;
        Item<?> it2 = rl2.head;
        for(int i = 0; i < regCount; i++) {
            Object o1 = it1.getObject();
            Object o2 = it2.getObject();
            if (!(o1==null ? o2==null : o1.equals(o2)))
                return false;
            it1 = it1.nextItem;
            it2 = it2.nextItem;
        }

        return true;
    }
    
    /**
     * Stops after regCount steps, not on reaching head again; remove is unsupported.
     */
    public Iterator<E> iterator() {
        return new Iterator<E>() {
                Item<E> current = head;
                int n = 0;
                public boolean hasNext() {
                    return n < regCount;
                }
                public E next() {
                    E o = current.getObject();
                    current = current.nextItem;
                    n++;
                    return o;
                }
                public void remove() {
                    throw new UnsupportedOperationException();
                }
        };
    }

    public E get(int index) {
        return elementAt(index);
    }

    public E set(int index, E element) {
        Item<E> item = itemAt(index);
        E org = item.getObject();
        item.setObject(element);
        return org;
    }

    /**
     * Null or an out-of-range index is ignored silently, and the element goes after the node at
     * index; index equal to size, as add(E) passes, appends.
     */
    public void add(int index, E element) {
        if(index == regCount){
            addElement(element);
        }else{
            insertElementAt(element, index);
        }
    }

    /**
     * The unlinked node keeps its object, so it can still be read here.
     */
    public E remove(int index) {
        Item<E> removeItem = itemAt(index);
        removeItemAt(removeItem);
        return removeItem.getObject();
    }
}
