/** Класс-утилита для последующей выдачи из него моментального лотерейного билета */
public final class TicketPicker {
    /** Указывает на переданный в конструкторе массив идентификаторов правил для вытягивания из них билета */
    public int[] ruleIds = null;

    /**
     * КОнструктор класса
     * @param rules указывает на переданный массив идентификаторов правил для вытягивания из него билета
     */
    public TicketPicker(int[] rules) { ruleIds = rules; }

    /**
     * Возвращает суммарный вес активных (которые можно использовать) правил указывающихся в массиве
     * @return сумма весов всех активных правил указанных в массиве ruleIds
     */
    public final int getTotalWeight() {
        int total = 0;
        for (int i = 0; i < ruleIds.length; i++) {
            // Ids are 1-based, so id n maps to Config.rules[n - 1]. An id of 0 or less throws.
            Rule rule = Config.rules[ruleIds[i] - 1];
            if (rule.selected) total += rule.questionCount;
        }
        return total;
    }

    /**
     * Возвращает случайно выбранный моментальный билет из массива правил, указанного в конструкторе
     * @return лотерейный билет или null, если билет не найден
     *         или если нельзя использовать ни одного правила из указанных
     */
    public final Ticket pickTicket() {
        Ticket ticket = null;
        int totalWeight = getTotalWeight();
        // If no rules are active, or all weights sum to zero, no ticket is drawn.
        if (0 == totalWeight) return null;
        // target is expected to lie in the range [0, totalWeight).
        int target = RandomUtil.nextBounded(totalWeight);
        // This is a weighted choice among active rules. For example, with weights 3 and 5 (total
        // 8) and a target of 6, the first rule is skipped (6 - 3 = 3), and the second rule is
        // chosen with an offset of 3.
        for (int i = 0; i < ruleIds.length; i++) {
            Rule rule = Config.rules[ruleIds[i] - 1];
            if (rule.selected) {
                if (target < rule.questionCount) {
                    // The remaining offset within the chosen rule's weight is passed to loadQuestion
                    // along with the rule id.
                    ticket = Config.palette.loadQuestion(ruleIds[i], target);
                    break;
                }
                target -= rule.questionCount;
            }
        }
        return ticket;
    }
}
